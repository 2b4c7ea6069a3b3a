/*
 * Describes one item entry: its own id, the ProductData goods it refers to, the sku_price_id of a
 * variant, a sale count, and price and raw_price as strings. It holds data only, and nothing here
 * compares or formats the two prices.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class TejiaData extends BaseEntity {
    private String id;
    private ProductData goods;
    private String sku_price_id;
    /**
     * This is a primitive, so an absent count reads as 0 rather than null.
     */
    private int sale_num;
    /**
     * Both prices are strings. To compare price with raw_price, parse them first, for example
     * "9.90" against "19.90".
     */
    private String price;
    private String raw_price;

    public int getSale_num() {
        return sale_num;
    }

    public void setSale_num(int sale_num) {
        this.sale_num = sale_num;
    }

    public String getRaw_price() {
        return raw_price;
    }

    public void setRaw_price(String raw_price) {
        this.raw_price = raw_price;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ProductData getGoods() {
        return goods;
    }

    public void setGoods(ProductData goods) {
        this.goods = goods;
    }
}
