/*
 * Holds the payee name, bank and account number as three read-only strings with no setters.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

/**
 * The account that takes offline transfers.
 */
public class PayAccountData extends BaseEntity {
    private String name;
    private String bank;
    private String account;

    public String getName() {
        return name;
    }

    public String getBank() {
        return bank;
    }

    public String getAccount() {
        return account;
    }
}
