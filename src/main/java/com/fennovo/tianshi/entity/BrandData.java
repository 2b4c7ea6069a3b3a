/*
 * Holds a brand as an id and a name, both strings, exposed only through getters.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class BrandData extends BaseEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
