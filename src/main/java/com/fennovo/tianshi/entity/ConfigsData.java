/*
 * Holds a set of configuration values in plain fields with getters and setters, and has no logic
 * of its own. It extends BaseEntity and is Serializable, so an instance can be passed whole, for
 * example in a Bundle. The field names are in snake_case, so a name-based JSON mapper would read
 * them from keys spelled the same way.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.io.Serializable;

public class ConfigsData extends BaseEntity implements Serializable {
    private String activity_one;
    private String activity_two;
    private String kf_image;
    private String prize_rule;
    private String kf_phone;
    /**
     * This is a primitive, so an unset value reads as 0 rather than null, and a caller cannot tell
     * a missing threshold from a zero one.
     */
    private int prize_threshold_num;
    /**
     * A float holds an amount such as 0.1 only approximately, so compare it against a tolerance
     * rather than with ==. An unset value reads as 0.0.
     */
    private float prize_threshold_amount;

    public String getActivity_one() {
        return activity_one;
    }

    public void setActivity_one(String activity_one) {
        this.activity_one = activity_one;
    }

    public String getActivity_two() {
        return activity_two;
    }

    public void setActivity_two(String activity_two) {
        this.activity_two = activity_two;
    }

    public String getKf_image() {
        return kf_image;
    }

    public void setKf_image(String kf_image) {
        this.kf_image = kf_image;
    }

    public String getPrize_rule() {
        return prize_rule;
    }

    public void setPrize_rule(String prize_rule) {
        this.prize_rule = prize_rule;
    }

    public String getKf_phone() {
        return kf_phone;
    }

    public void setKf_phone(String kf_phone) {
        this.kf_phone = kf_phone;
    }

    public int getPrize_threshold_num() {
        return prize_threshold_num;
    }

    public void setPrize_threshold_num(int prize_threshold_num) {
        this.prize_threshold_num = prize_threshold_num;
    }

    public float getPrize_threshold_amount() {
        return prize_threshold_amount;
    }

    public void setPrize_threshold_amount(float prize_threshold_amount) {
        this.prize_threshold_amount = prize_threshold_amount;
    }
}
