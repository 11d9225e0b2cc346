package com.jr.money.data;

/**
 * 服务器返回的统一结构: a result code, a message and the data of the call.
 */
public class BaseMode<T> {

    /**
     * 1 成功, 2 用户被锁定, 3 新用户(未注册); any other code is a failure told in msg.
     */
    private int code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isValid() {
        return code == 1;
    }

    public boolean isLock() {
        return code == 2;
    }

    public boolean isNoob() {
        return code == 3;
    }
}
