/*
 * Carries one forgot_key string with a plain getter and setter, and has no other logic.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class Forget1Data extends BaseEntity {
    private String forgot_key;

    public String getForgot_key() {
        return forgot_key;
    }

    public void setForgot_key(String forgot_key) {
        this.forgot_key = forgot_key;
    }
}
