/*
 * Holds one address entry: consignee, mobile, address and detail texts, an is_default flag and
 * coordinates.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

/**
 * Passed between screens as a Serializable extra (ARG_ADDRESS).
 */
public class AddressData extends BaseEntity {
    private String id;
    private String consignee;
    private String mobile;
    private String address;
    private String detail;
    private boolean is_default;
    /**
     * The coordinates are strings, so a caller must parse them before any numeric use.
     */
    private String lat;
    private String lng;

    public String getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * The getter name follows the snake_case field rather than the usual isDefault form.
     */
    public boolean getIs_default() {
        return is_default;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
