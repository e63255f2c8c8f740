/*
 * Builds a path for fileName inside a MemoDownload folder, under external storage when it is
 * mounted and the device data directory otherwise, creating only that one folder level and never
 * the file itself.
 */
package com.renralin.memo.util;

import android.os.Environment;

import java.io.File;

public class Utils {

    public static String getDownloadPath(String fileName) {
        String path = "";
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File file = new File(Environment.getDataDirectory() + "/MemoDownload/" + fileName);
            if (!file.exists()) {
                file.getParentFile().mkdir();
            }
            path = file.getPath();
        } else {
            File file = new File(Environment.getExternalStorageDirectory() + "/MemoDownload/" + fileName);
            if (!file.exists()) {
                file.getParentFile().mkdir();
            }
            path = file.getPath();
        }
        return path;
    }
}
