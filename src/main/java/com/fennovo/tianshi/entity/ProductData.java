/*
 * Read-only product detail: identity, images, price and units, sale and stock counts, rich
 * content, warehouse, collected flag, prizes, recommended products, hot categories, the
 * ProPricesData list and the SKU rows. Each Guige row lists GuigeP choices, and the ids chosen
 * across rows form the key of one ProPricesData entry. Only the collected flag and the two order
 * fields have setters, so these are the only values the client changes after loading.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

public class ProductData extends BaseEntity {
    private String id;
    private String name;
    private String image;
    private List<String> images;
    private String price;
    private String unit;
    private String length_unit;
    /**
     * These counts are ints, unlike price, which stays a string; each reads 0 when never set.
     */
    private int sale_num;
    private int stock;
    private int round_num;
    private int round_sale_num;
    private String content;
    private String warehouse;
    private boolean is_collect;
    private List<PrizesData> prizes;
    /**
     * Recommended entries reuse ProductData itself, so they have the same shape, but their own
     * nested lists may be null.
     */
    private List<ProductData> recommend;
    private List<CategoryData> hot_category;
    private List<ProPricesData> prices;
    private List<Guige> sku;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getLength_unit() {
        return length_unit;
    }

    public int getSale_num() {
        return sale_num;
    }

    public int getStock() {
        return stock;
    }

    public int getRound_num() {
        return round_num;
    }

    public int getRound_sale_num() {
        return round_sale_num;
    }

    public String getContent() {
        return content;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    /**
     * This is the only product-level setter, so a collect toggle can update this object in place
     * without reloading it.
     */
    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public List<PrizesData> getPrizes() {
        return prizes;
    }

    public List<ProductData> getRecommend() {
        return recommend;
    }

    public List<CategoryData> getHot_category() {
        return hot_category;
    }

    public List<ProPricesData> getPrices() {
        return prices;
    }

    public List<Guige> getSku() {
        return sku;
    }

    /**
     * One SKU row; order is its row index, set by the client.
     */
    public static class Guige {
        private String name;
        private List<GuigeP> child;
        /**
         * order reads 0 until setOrder runs, so every row looks like row 0 before the client
         * assigns indexes.
         */
        private int order;

        public String getName() {
            return name;
        }

        public List<GuigeP> getChild() {
            return child;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }

    /**
     * One choice in a row; order copies its row's index.
     */
    public static class GuigeP {
        /**
         * Choice ids are ints while ProPricesData.key is a string, so building a key means turning
         * each id into text before joining them.
         */
        private int id;
        private String name;
        private int order;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }
}
