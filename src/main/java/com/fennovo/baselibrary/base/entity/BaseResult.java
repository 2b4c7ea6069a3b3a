package com.fennovo.baselibrary.base.entity;

/**
 * The server's envelope: code 1 is success, any other code carries a message.
 */
public class BaseResult<T> extends BaseEntity {
    private int code;
    private String message;
    private T content;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }
}
