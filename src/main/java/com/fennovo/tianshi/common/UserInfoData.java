/*
 * Holds a read-only account summary: profile strings, purchase totals, per-state order counts in
 * the nested Order and a SalemanData for the salesman. The class has getters but no setters, so
 * its fields can only be set from inside the class or by reflection.
 */
package com.fennovo.tianshi.common;

import com.fennovo.baselibrary.base.entity.BaseEntity;
import com.fennovo.tianshi.entity.SalemanData;

public class UserInfoData extends BaseEntity {
    private String id;
    private String name;
    private String avatar;
    private String mobile;
    private String grade;
    /**
     * Kept as a String, while the purchase count and amount are numeric, so callers must parse it
     * before doing arithmetic.
     */
    private String consume_score;
    private int total_buy_num;
    private float total_buy_amount;
    /**
     * A reference field that is never set stays null, so check order and salesman before reading
     * their members.
     */
    private Order order;
    private SalemanData salesman;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGrade() {
        return grade;
    }

    public String getConsume_score() {
        return consume_score;
    }

    public int getTotal_buy_num() {
        return total_buy_num;
    }

    public float getTotal_buy_amount() {
        return total_buy_amount;
    }

    public Order getOrder() {
        return order;
    }

    public SalemanData getSalesman() {
        return salesman;
    }

    /**
     * Order counts by state.
     */
    public static class Order {
        private int pay;
        private int delivery;
        private int receiving;

        public int getPay() {
            return pay;
        }

        public int getDelivery() {
            return delivery;
        }

        public int getReceiving() {
            return receiving;
        }
    }
}
