package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

/**
 * One invoice applied for: the order it is for, the buyer's organisation and the review state.
 */
public class BillData extends BaseEntity {
    private String trade_no;
    private String org_name;
    private String amount;
    private String status_str;
    private String created_at;

    public String getTrade_no() {
        return trade_no;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getCreated_at() {
        return created_at;
    }
}
