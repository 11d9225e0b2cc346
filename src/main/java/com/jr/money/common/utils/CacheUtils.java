package com.jr.money.common.utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文本缓存: one file per name under the given directory (JSON written by the presenters).
 */
public class CacheUtils {

    /**
     * Writes text to dir/name, appending when append is true, else replacing the file.
     */
    public static void put(String dir, String name, String text, boolean append) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name), append);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtils.logError("cache write failed: " + e);
        } finally {
            close(out);
        }
    }

    /**
     * The text of dir/name, or null when the file is missing or unreadable.
     */
    public static String read(String dir, String name) {
        File file = new File(dir, name);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            new DataInputStream(in).readFully(data);
            return new String(data, "UTF-8");
        } catch (IOException e) {
            LogUtils.logError("cache read failed: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    public static String readCache(String dir, String name) {
        return read(dir, name);
    }

    public static String get(String dir, String name) {
        return read(dir, name);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
