package com.qualarel.shoppingguide.model;

/**
 * The API server's answer: status 0 with its data, else an error message.
 */
public class BaseResponse<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
