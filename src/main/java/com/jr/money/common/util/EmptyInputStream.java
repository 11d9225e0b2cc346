package com.jr.money.common.util;

import java.io.InputStream;

/**
 * Every read reports end of stream. It holds no state, so INSTANCE can be shared.
 */
public class EmptyInputStream extends InputStream {

    public static final EmptyInputStream INSTANCE = new EmptyInputStream();

    @Override
    public int read() {
        return -1;
    }
}
