package com.ld.sport.http.core;

/**
 * A server answer with an error code, carrying its message and the optional result text.
 */
public class ApiException extends RuntimeException {
    private final int code;
    private final String result;

    public ApiException(int code, String message) {
        this(code, message, null);
    }

    public ApiException(int code, String message, String result) {
        super(message);
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public String getApiExceptionMessage() {
        return getMessage();
    }
}
