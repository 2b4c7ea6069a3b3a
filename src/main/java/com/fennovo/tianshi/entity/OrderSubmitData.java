/*
 * Holds the result of submitting an order: the order id and a list of draw_codes strings.
 * Serializable so it can travel in a Bundle. draw_codes is null when unset rather than empty, so
 * check it before iterating.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class OrderSubmitData extends BaseEntity implements Serializable {
    private String order_id;
    private List<String> draw_codes;

    public List<String> getDraw_codes() {
        return draw_codes;
    }

    public void setDraw_codes(List<String> draw_codes) {
        this.draw_codes = draw_codes;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
