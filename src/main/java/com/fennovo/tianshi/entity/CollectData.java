/*
 * Wraps one goods entry in the nested Data, which carries the goods' id, name, image, price, unit,
 * stock and sales figures. The class has getters only.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

/**
 * Selection lists hold the same instances as the list rows, so Object identity is the equality used.
 */
public class CollectData extends BaseEntity {
    private Data goods;

    public Data getGoods() {
        return goods;
    }

    /**
     * Every count and price here except round_sale_num is a String, so sorting or arithmetic on
     * them needs parsing first.
     */
    public static class Data {
        private String id;
        private String name;
        private String image;
        private String price;
        private String unit;
        private String round_num;
        private String sale_num;
        private String stock;
        /**
         * The only int in Data; round_num beside it is a String.
         */
        private int round_sale_num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getRound_num() {
            return round_num;
        }

        public String getSale_num() {
            return sale_num;
        }

        public String getStock() {
            return stock;
        }

        public int getRound_sale_num() {
            return round_sale_num;
        }
    }
}
