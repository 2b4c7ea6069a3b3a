/*
 * Describes one item entry: its own id, the sku_price_id and sku_name of a variant, an image, a
 * step value, price and raw_price, the ProductData goods it belongs to, and sale_time and
 * end_time. Every field except goods is a String, so prices and times arrive unparsed and callers
 * must convert them. The class only stores values and checks nothing.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class YushouData extends BaseEntity {
    private String id;
    private String sku_price_id;
    private String step;
    /**
     * price and raw_price are strings and need parsing before any arithmetic or comparison.
     */
    private String price;
    private String image;
    private ProductData goods;
    private String sku_name;
    private String raw_price;

    /**
     * sale_time and end_time are unparsed strings. Comparing them as text gives time order only
     * when both use the same fixed-width format, so parse them before deciding whether a time has
     * passed.
     */
    private String sale_time;
    private String end_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSku_price_id() {
        return sku_price_id;
    }

    public void setSku_price_id(String sku_price_id) {
        this.sku_price_id = sku_price_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale_time() {
        return sale_time;
    }

    public void setSale_time(String sale_time) {
        this.sale_time = sale_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public ProductData getGoods() {
        return goods;
    }

    public void setGoods(ProductData goods) {
        this.goods = goods;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getRaw_price() {
        return raw_price;
    }

    public void setRaw_price(String raw_price) {
        this.raw_price = raw_price;
    }
}
