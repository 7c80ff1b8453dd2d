/*
 * Holds, in one shared CupidQueryModel, the common query parameters that CupidNetwork's
 * interceptor appends to every request. init fills the model from the app version, a fixed app id,
 * and the device id, uid and sid that the Flutter side stored in FlutterSharedPreferences. A
 * Builder lets callers later overwrite any of those four fields; only non-null values replace the
 * current ones.
 */
package com.lanteria.key.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class CupidQuery {
    private Context mContext;
    /**
     * Device-id cache. The synchronized getter re-reads preferences until it finds a non-empty
     * value, then keeps that value.
     */
    private volatile String smid = "";

    private final static String TAG = CupidQuery.class.getSimpleName();
    private CupidQueryModel mCupidQueryModel = new CupidQueryModel();

    private final static CupidQuery sInstance = new CupidQuery();

    private CupidQuery() {
    }

    public static CupidQuery getInstance() {
        return sInstance;
    }


    /**
     * Copies only the fields the builder set. For example, a builder with only setCv called leaves
     * appId, smid and uid/sid untouched.
     */
    private void buildBizParam(Builder builder) {
        if (builder == null) {
            return;
        }

        if (builder.getCv() != null) {
            mCupidQueryModel.cv = builder.getCv();
        }

        if (builder.getAppId() != null) {
            mCupidQueryModel.appId = builder.getAppId();
        }

        if (builder.getSmid() != null) {
            mCupidQueryModel.smid = builder.getSmid();
        }

        if (builder.getUidSid() != null) {
            mCupidQueryModel.uid_sid = builder.getUidSid();
        }
    }

    private Context getContext() {
        return mContext.getApplicationContext();
    }

    /**
     * Returns "" when the lookup throws, which includes the case where the app has no meta-data
     * bundle. Returns null when the bundle lacks the key.
     */
    private String getMetaDataValue(Context c, String metaDataName) {
        String metaDataValue = null;
        PackageManager packageManager = c.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(c.getPackageName(),
                    PackageManager.GET_META_DATA);
            metaDataValue = applicationInfo.metaData.getString(metaDataName);
        } catch (Exception e) {
            return "";
        }

        return metaDataValue;
    }

    private synchronized String getSmid() {
        if (TextUtils.isEmpty(smid)) {
            SharedPreferences prefs =
                    mContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
            // The "flutter." prefix matches how Flutter's shared_preferences plugin names its keys
            // in this file.
            smid = prefs.getString("flutter.ck_devId", "");
        }
        return smid;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(),
                            0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null only when the package lookup fails; init then builds cv as "CUPIDKEYSnull_Android".
        return null;
    }

    public Builder getCupidQueryBuilder() {
        return new Builder();
    }

    public CupidQueryModel getCupidQueryModel() {
        return mCupidQueryModel;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        // An Activity is replaced by its application context so that the singleton does not keep
        // the Activity alive.
        if (context instanceof Activity) {
            mContext = context.getApplicationContext();
        } else {
            mContext = context;
        }
        SharedPreferences prefs =
                context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        // When the Flutter side has stored nothing, uid defaults to "0" and sid to empty, matching
        // CupidQueryModel's initial values.
        String uid = prefs.getString("flutter.uid", "0");
        String sid = prefs.getString("flutter.sid", "");
        String version = getVersionName(context);
        mCupidQueryModel.cv = "CUPIDKEYS" + version + "_Android";
        mCupidQueryModel.appId = "Y3VwaWRrZXlzOkNVUElES0VZUw";
        mCupidQueryModel.smid = getSmid();
        // A new array is assigned instead of writing into the old one, so a reader that copied the
        // old reference still sees a consistent uid/sid pair.
        mCupidQueryModel.uid_sid = new String[]{uid, sid};
        Log.d("Cupid", "uid: " + uid);
    }

    /**
     * Inner class bound to this CupidQuery; build applies its values to the shared model.
     */
    public class Builder {
        private String cv;
        private String appId;
        private String smid;
        protected String[] uid_sid;

        public void build() {
            buildBizParam(this);
        }

        public String getAppId() {
            return appId;
        }

        public String getCv() {
            return cv;
        }

        public String getSmid() {
            return smid;
        }

        protected String[] getUidSid() {
            return uid_sid;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCv(String cv) {
            this.cv = cv;
            return this;
        }

        public Builder setSmid(String smid) {
            this.smid = smid;
            return this;
        }

        public Builder setUidSid(String uid,String sid) {
            this.uid_sid = new String[2];
            this.uid_sid[0]  = uid;
            this.uid_sid[1]  = sid;
            return this;
        }
    }
}
