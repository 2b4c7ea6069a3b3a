package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

/**
 * The ways to pay an order; after a way is chosen, whether the order is paid now.
 */
public class PayData extends BaseEntity {
    private List<Way> ways;
    private boolean is_paid;

    public List<Way> getWays() {
        return ways;
    }

    public boolean getIs_paid() {
        return is_paid;
    }

    public static class Way extends BaseEntity {
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
