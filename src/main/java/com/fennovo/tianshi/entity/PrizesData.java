/*
 * Read-only prize entry with a name, spec text and image path; ProductData carries a list of these
 * in its prizes field.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class PrizesData extends BaseEntity {
    private String name;
    private String spec;
    private String image;

    public String getName() {
        return name;
    }

    public String getSpec() {
        return spec;
    }

    public String getImage() {
        return image;
    }
}
