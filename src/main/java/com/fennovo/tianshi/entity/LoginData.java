/*
 * Carries only the access_token string, read through its getter.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class LoginData extends BaseEntity {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
