/*
 * Maps the init reply: a result code and message, and in data the token and onceId strings. Each
 * level has getters and setters, and data stays null when the reply lacks it.
 */
package com.telvitix.ericwall.bean;

/**
 * 初始化接口返回：{code, msg, data:{token, onceId}}
 */
public class WallInitResponse {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so a JSON mapper can create it without an outer WallInitResponse
     * instance.
     */
    public static class DataBean {
        private String token;
        private String onceId;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getOnceId() {
            return onceId;
        }

        public void setOnceId(String onceId) {
            this.onceId = onceId;
        }
    }
}
