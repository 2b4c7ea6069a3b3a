/*
 * Read-only salesperson record holding id, real name, avatar path and mobile number as strings;
 * because it travels as a Serializable argument, any added field needs a serializable type.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

/**
 * Passed to BindResultFragment as a Serializable argument.
 */
public class SalemanData extends BaseEntity {
    private String id;
    private String realname;
    private String avatar;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }
}
