package com.lanteria.key.utils;

public class StringUtils {
    /**
     * Without args the format is returned as it is, so a text holding '%' is logged unchanged.
     */
    public static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        return String.format(format, args);
    }
}
