package com.telvitix.ericwall.listener;

/**
 * 获取 token 回调
 */
public interface TokenListener {
    void TokenSuccess(String token);

    void TokenError();
}
