/*
 * One status line with its context text; both are read-only strings with no setters.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class WuliuData extends BaseEntity {
    private String status;
    private String context;

    public String getStatus() {
        return status;
    }

    public String getContext() {
        return context;
    }
}
