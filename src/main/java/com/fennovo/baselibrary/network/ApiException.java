package com.fennovo.baselibrary.network;

/**
 * A reply whose code is not 1, with the server's message and code.
 */
public class ApiException extends RuntimeException {
    /**
     * The code of a reply to a request that needs a logged-in user and has none.
     */
    public static final int CODE_NOT_LOGGED_IN = 401;

    private int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
