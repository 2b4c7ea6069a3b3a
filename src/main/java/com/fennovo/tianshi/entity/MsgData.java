/*
 * Holds one message with its id, title, content and date, all as strings; the date is not parsed
 * here.
 */
package com.fennovo.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class MsgData extends BaseEntity {
    private String id;
    private String title;
    private String content;
    private String date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
