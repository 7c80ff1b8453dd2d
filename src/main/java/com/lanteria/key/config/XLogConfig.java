/*
 * Plain mutable settings read by Logger.init, which fills empty paths, prefix and tag with
 * defaults.
 */
package com.lanteria.key.config;

/**
 * XLog config
 */
public class XLogConfig {
    public String cachePath;
    public String logPath;
    public String namePreFix;
    public String defaultTag;
    public int logLevel;
    public boolean showLog;
    /**
     * 52,428,800 bytes, small enough for the int product before it widens to long.
     */
    public long maxLogSize = 50 * 1024 * 1024;
    public String pubKey = "";
}
