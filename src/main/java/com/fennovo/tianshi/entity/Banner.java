package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

/**
 * Also built locally from product images, with only image set.
 */
public class Banner extends BaseEntity {
    private String image;
    private String type;
    private String target;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }
}
