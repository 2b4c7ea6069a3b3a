package com.fennovo.baselibrary.base.entity;

import java.util.List;

/**
 * A page of a list: the items in content with the paging figures, or a whole reply whose content
 * is a list.
 */
public class BaseListResult<T> extends BaseEntity {
    private int code;
    private String message;
    private List<T> content;
    private int current_page;
    private int last_page;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getContent() {
        return content;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getTotal() {
        return total;
    }
}
