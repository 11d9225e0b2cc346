/*
 * Creates the EricWall folder on external storage when the class loads; getApksDownloadPath also
 * creates its apk subfolder on each call and returns its absolute path.
 */
package com.telvitix.ericwall.utils;

import android.os.Environment;

import java.io.File;

/**
 * 墙的文件目录：SDPATH 放提示音，apk 子目录放下载的安装包
 */
public class FileUtils {
    public static String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/EricWall/";

    static {
        new File(SDPATH).mkdirs();
    }

    public static String getApksDownloadPath() {
        File dir = new File(SDPATH, "apk");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
