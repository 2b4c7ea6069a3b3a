/*
 * Describes one order: its identifiers, a numeric status with its text, totals, comment and
 * lottery fields, the delivery address and a list of Goods, each with one Sku and a prize list.
 * The nested Goods and Sku implement Serializable so they can be written out inside a serialized
 * object. All money values are kept as strings.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * is_comment is 0 while the order has no comment. draw_codes and winning_codes are comma-separated.
 */
public class OrderData extends BaseEntity {
    private String id;
    private String trade_no;
    /**
     * The state comes in two forms: an int code to branch on and status_str as text for display.
     */
    private int status;
    private String status_str;
    private String created_at;
    private int goods_num;
    /**
     * amount, goods_amount and delivery_fee are strings, so sum them only after parsing.
     */
    private String amount;
    private int is_comment;
    /**
     * Check for null before splitting these, since a field that is never set stays null.
     */
    private String draw_codes;
    private String winning_codes;
    /**
     * These booleans default to false when the field is never set.
     */
    private boolean is_drawn;
    private boolean is_win;
    private boolean is_receive_prizes;
    private String win_at;
    private List<Goods> goods;
    /**
     * Reuses AddressData, so an order's address has the same fields as a saved address.
     */
    private AddressData address;
    private String goods_amount;
    private String delivery_fee;
    private String remark;

    public String getId() {
        return id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public String getAmount() {
        return amount;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public String getDraw_codes() {
        return draw_codes;
    }

    public String getWinning_codes() {
        return winning_codes;
    }

    public boolean isIs_drawn() {
        return is_drawn;
    }

    public boolean isIs_win() {
        return is_win;
    }

    public boolean isIs_receive_prizes() {
        return is_receive_prizes;
    }

    public String getWin_at() {
        return win_at;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public AddressData getAddress() {
        return address;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Serializable because OrderReturnData, which holds one, travels in Bundles.
     */
    public static class Goods implements Serializable {
        private String id;
        private String name;
        private String image;
        private String unit;
        private String length_unit;
        private String round_num;
        private String sale_num;
        private String stock;
        private int round_sale_num;
        /**
         * Each goods line has a single Sku here, unlike GoodsData, which holds a list.
         */
        private Sku sku_price;
        /**
         * Serializing a Goods also writes this list, so each PrizesData must be Serializable too,
         * or writing fails with NotSerializableException.
         */
        private List<PrizesData> prizes;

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

        public Sku getSku_price() {
            return sku_price;
        }

        public List<PrizesData> getPrizes() {
            return prizes;
        }
    }

    /**
     * A slimmer Sku than GoodsData.Sku: it has no id or length, and price in place of unit_price.
     */
    public static class Sku implements Serializable {
        private List<String> key_name;
        /**
         * num is read-only here, unlike GoodsData.Sku's num.
         */
        private String num;
        private String price;

        public List<String> getKey_name() {
            return key_name;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }
    }
}
