/*
 * Holds a category's id, title and image; the title is its only settable field.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class CategoryData extends BaseEntity {
    private String id;
    private String title;
    private String image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Changes the object in place, so every list holding this instance shows the new title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }
}
