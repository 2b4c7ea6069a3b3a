/*
 * Carries one register_key string with a plain getter and setter, and has no other logic.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class Regis1Data extends BaseEntity {
    private String register_key;

    public String getRegister_key() {
        return register_key;
    }

    public void setRegister_key(String register_key) {
        this.register_key = register_key;
    }
}
