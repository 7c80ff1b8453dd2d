/*
 * Sets up file logging and then the network client when the process starts.
 */
package com.lanteria.key;

import com.lanteria.key.config.XLogConfig;
import com.lanteria.key.network.CupidNetwork;

import io.flutter.app.FlutterApplication;

public class MainApplication extends FlutterApplication {
    private void initLog() {
        XLogConfig xLogConfig = new XLogConfig();
        xLogConfig.defaultTag = "CupidKey";
        xLogConfig.showLog = BuildConfig.DEBUG;
        xLogConfig.logLevel = 2;
        xLogConfig.namePreFix = "CupidKey";
        // 30 MiB, that is 31,457,280 bytes, replacing the 50 MiB default from XLogConfig for
        // checkLogs pruning.
        xLogConfig.maxLogSize = 30L * 1024L * 1024L;
        Logger.init(this, xLogConfig);
    }

    private void initNetwork() {
        String baseUrl = "https://api.service.example/";
        CupidNetwork.getInstance().init(this, baseUrl);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging is set up before networking, so Logger is ready by the time CupidNetwork.init
        // runs.
        initLog();
        initNetwork();
    }
}
