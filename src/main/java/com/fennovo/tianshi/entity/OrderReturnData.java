/*
 * Pairs a goods entry, typed as OrderData.Goods, with a Sku record for the chosen variant's prices
 * and quantities. Both classes implement Serializable so the pair can be passed whole between
 * screens. Writing it out also writes goods, so at runtime goods must be serializable or null, or
 * Java serialization fails with NotSerializableException.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class OrderReturnData extends BaseEntity implements Serializable {
    private OrderData.Goods goods;
    private Sku sku_price;

    public OrderData.Goods getGoods() {
        return goods;
    }

    public void setGoods(OrderData.Goods goods) {
        this.goods = goods;
    }

    public Sku getSku_price() {
        return sku_price;
    }

    public void setSku_price(Sku sku_price) {
        this.sku_price = sku_price;
    }

    /**
     * Sku is a non-static inner class, so serializing a Sku also serializes the OrderReturnData
     * instance that encloses it.
     */
    public class Sku implements Serializable {
        private int select_num;
        /**
         * A boxed Boolean is null when unset, and unboxing it in a condition without a null check
         * throws NullPointerException. The same applies to is_discount.
         */
        private Boolean is_length;
        private List<String> key_name;
        /**
         * total, price and num are strings, so arithmetic needs parsing first. For example, price
         * "12.50" and num "2" give 25.00 only after both are converted to numbers.
         */
        private String total; //商品价格乘以数量总和
        private String price; //每个商品的价格
        private String length;
        private String key;
        /**
         * max_num is an int and num is a string, so comparing them needs Integer.parseInt, which
         * throws on null or non-numeric text.
         */
        private String num; //购买商品的数量
        private int max_num; //最大购买数量
        private Boolean is_discount; //是否打折销售
        private String id; //商品id

        public int getSelect_num() {
            return select_num;
        }

        public void setSelect_num(int select_num) {
            this.select_num = select_num;
        }

        public List<String> getKey_name() {
            return key_name;
        }

        public void setKey_name(List<String> key_name) {
            this.key_name = key_name;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public Boolean getIs_discount() {
            return is_discount;
        }

        public void setIs_discount(Boolean is_discount) {
            this.is_discount = is_discount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public Boolean getIs_length() {
            return is_length;
        }

        public void setIs_length(Boolean is_length) {
            this.is_length = is_length;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }
    }
}
