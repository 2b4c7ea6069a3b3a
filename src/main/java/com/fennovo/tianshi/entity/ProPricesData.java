/*
 * Read-only price entry for one SKU combination: id, key, display names of its choices, current
 * and raw price, a length flag, and an activity flag with its ActivityCon. ActivityCon nests a
 * Data block whose step, price and two times describe the activity stage. Only getters exist, and
 * prices and times stay strings.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

/**
 * One SKU price. key joins the chosen child ids with "_" in row order.
 */
public class ProPricesData extends BaseEntity {
    private String id;
    /**
     * For child 12 chosen in row 0 and child 5 in row 1, the key is "12_5"; the same ids joined in
     * another row order would not match.
     */
    private String key;
    private List<String> key_name;
    private String price;
    private String raw_price;
    /**
     * Both flags are primitives, so they read false unless set, and an entry without activity_con
     * still reports is_activity false.
     */
    private boolean is_length;
    private boolean is_activity;
    private ActivityCon activity_con;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public List<String> getKey_name() {
        return key_name;
    }

    public String getPrice() {
        return price;
    }

    public String getRaw_price() {
        return raw_price;
    }

    public boolean isIs_length() {
        return is_length;
    }

    public boolean isIs_activity() {
        return is_activity;
    }

    public ActivityCon getActivity_con() {
        return activity_con;
    }

    /**
     * type is "presale" or "discount".
     */
    public static class ActivityCon {
        private String type;
        private Data data;

        public String getType() {
            return type;
        }

        public Data getData() {
            return data;
        }
    }

    /**
     * step 0: before sale_time, 1: before end_time; times are seconds.
     */
    public static class Data {
        private int step;
        private String price;
        /**
         * Both times are strings, so comparing them with a clock needs parsing into seconds first;
         * step is an int and reads 0 when never set.
         */
        private String sale_time;
        private String end_time;

        public int getStep() {
            return step;
        }

        public String getPrice() {
            return price;
        }

        public String getSale_time() {
            return sale_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
