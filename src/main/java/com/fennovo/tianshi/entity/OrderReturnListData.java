/*
 * Read-only record of one return request: id, trade number, status text, creation time, returned
 * count and price, reason, remark, image paths and a list of returned lines. Each RList line pairs
 * a Goods, which holds name, image and units, with a Sku, which holds spec names, a length flag
 * with its length, quantity and price. Nothing here sets any field, and numeric values stay
 * strings.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

public class OrderReturnListData extends BaseEntity {
    private String id;
    private String trade_no;
    private String status_str;
    private String created_at;
    private String return_num;
    private String price;
    /**
     * Each entry joins one returned product with the spec it was bought in; the list reads null
     * when it was never set.
     */
    private List<RList> list;
    private String reason;
    private String remark;
    private List<String> images;

    public String getId() {
        return id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getReturn_num() {
        return return_num;
    }

    public String getPrice() {
        return price;
    }

    public List<RList> getList() {
        return list;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getImages() {
        return images;
    }

    public static class RList {
        private Goods goods;
        /**
         * The field is named sku_price while its type is Sku, and the getter follows the field
         * name.
         */
        private Sku sku_price;

        public Goods getGoods() {
            return goods;
        }

        public Sku getSku_price() {
            return sku_price;
        }
    }

    public static class Goods {
        private String name;
        private String image;
        private String unit;
        private String length_unit;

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
    }

    public static class Sku {
        private List<String> key_name;
        /**
         * is_length is a primitive, so it reads false when never set, whereas every String field
         * here reads null.
         */
        private boolean is_length;
        private String length;
        private String num;
        private String price;

        public List<String> getKey_name() {
            return key_name;
        }

        public boolean getIs_length() {
            return is_length;
        }

        public String getLength() {
            return length;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }
    }
}
