package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

/**
 * Delivery dates, each with its time slots. str and val are shown; date and key are sent.
 */
public class PeisongData extends BaseEntity {
    private List<Dates> dates;

    public List<Dates> getDates() {
        return dates;
    }

    public static class Dates {
        private String date;
        private String str;
        private List<Times> times;

        public String getDate() {
            return date;
        }

        public String getStr() {
            return str;
        }

        public List<Times> getTimes() {
            return times;
        }
    }

    public static class Times {
        private String key;
        private String val;

        public String getKey() {
            return key;
        }

        public String getVal() {
            return val;
        }
    }
}
