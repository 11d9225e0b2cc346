package com.umeng.socialize;

/**
 * Stand-in for Umeng share's Config flags.
 */
public class Config {

    public static boolean isJumptoAppStore;
}
