/*
 * Carries one computed price, kept as a string.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class CalcPriceData extends BaseEntity {
    private String price;

    public String getPrice() {
        return price;
    }
}
