/*
 * Read-only preview of an order: a list of goods, each with one chosen Sku holding its spec names,
 * price and quantity, plus a goods total and an order total. Every field has only a getter and
 * nothing in these classes sets them. Amounts, prices and quantities stay strings, so callers do
 * any arithmetic or formatting.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

public class OrderPreviewData extends BaseEntity {
    private List<Goods> goods;
    private String goods_amount;
    private String order_amount;

    public List<Goods> getGoods() {
        return goods;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public static class Goods {
        private String id;
        private String name;
        private String image;
        private String unit;
        private String length_unit;
        /**
         * Each goods entry carries a single Sku, unlike ProductData, which lists every price;
         * getSku returns null when the field was never set.
         */
        private Sku sku;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getUnit() {
            return unit;
        }

        public String getLength_unit() {
            return length_unit;
        }

        public Sku getSku() {
            return sku;
        }
    }

    public static class Sku {
        private List<String> key_name;
        private String price;
        private String num;

        public List<String> getKey_name() {
            return key_name;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }
    }
}
