/*
 * Read-only winning-order record: the won goods reuse OrderData.Goods, the user is a nested type
 * holding only a name, and draw_codes is one string.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

public class WinOrder extends BaseEntity {
    private List<OrderData.Goods> goods;
    private User user;
    private String draw_codes;

    public List<OrderData.Goods> getGoods() {
        return goods;
    }

    public User getUser() {
        return user;
    }

    public String getDraw_codes() {
        return draw_codes;
    }

    public static class User {
        private String name;

        public String getName() {
            return name;
        }
    }
}
