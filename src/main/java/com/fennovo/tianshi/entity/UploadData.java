/*
 * Holds a single read-only path string, the only value this result carries.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class UploadData extends BaseEntity {
    private String path;

    public String getPath() {
        return path;
    }
}
