/*
 * Holds shared product fields (name, image, unit, stock and sales counts) and a list of Sku rows.
 * Each row holds a quantity, a length, attribute names and a unit price, all as strings.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

/**
 * One cart goods entry; each Sku is one cart row.
 */
public class GoodsData extends BaseEntity {
    private String id;
    private String name;
    private String image;
    private String unit;
    /**
     * These counts are strings, except round_sale_num, so comparing them against stock needs
     * parsing.
     */
    private String round_num;
    private String sale_num;
    private String stock;
    private int round_sale_num;
    private List<Sku> sku;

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

    public List<Sku> getSku() {
        return sku;
    }

    /**
     * id is the sku_price_id; num is edited locally before it is synced.
     */
    public static class Sku {
        private String id;
        private String num;
        private String length;
        private List<String> key_name;
        private String unit_price;

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        /**
         * The only setter in the class, so a quantity edit changes this Sku object itself, and
         * every list holding it sees the change.
         */
        public void setNum(String num) {
            this.num = num;
        }

        public String getLength() {
            return length;
        }

        public List<String> getKey_name() {
            return key_name;
        }

        /**
         * The per-unit price is a string; a row total needs it parsed and multiplied by num.
         */
        public String getUnit_price() {
            return unit_price;
        }
    }
}
