package com.lanteria.key.utils;

import java.io.File;

public class XLogFileUtils {
    /**
     * The size of a file, or the total of everything under a folder.
     */
    public static long getFileSizes(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getFileSizes(child);
                }
            }
            return size;
        }
        return file.length();
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void removeFileOrDir(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeFileOrDir(child.getAbsolutePath());
            }
        }
        file.delete();
    }
}
