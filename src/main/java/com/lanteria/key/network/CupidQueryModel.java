/*
 * Value holder for the common parameters. It is exposed as a map for the request interceptor and
 * as a query string through toString. uid and sid live together in one volatile two-element array.
 * Both methods copy that reference into a local first, so one call never mixes a uid and a sid
 * from different assignments.
 */
package com.lanteria.key.network;

import android.util.Log;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CupidQueryModel implements Serializable {
    private final static String TAG = CupidQueryModel.class.getSimpleName();
    protected String cv = "";
    protected String appId = "";
    protected String smid = "";
    protected volatile String[] uid_sid = {"0", ""};


    public String getAppId() {
        return appId;
    }

    public String getCv() {
        return cv;
    }

    public String getSid() {
        return uid_sid[1];
    }

    public String getSmid() {
        return smid;
    }

    public String getUid() {
        return uid_sid[0];
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        String[] uid_sid = this.uid_sid;
        params.put("cv", cv);
        // The app id is sent under the key "ik_appid", not "appId".
        params.put("ik_appid", appId);
        params.put("smid", smid);
        params.put("uid", uid_sid[0]);
        params.put("sid", uid_sid[1]);

        return params;
    }

    @Override
    public String toString() {
        String[] uid_sid = this.uid_sid;
        StringBuffer queryString = new StringBuffer();
        // Only ik_appid and smid are URL-encoded here; cv, uid and sid are appended as they are.
        queryString.append("cv=").append(cv).append("&").append("ik_appid=").append(paramEncoder(appId)).append("&").append("smid=").append(paramEncoder(smid)).append("&").append("uid=").append(uid_sid[0]).append("&").append("sid=").append(uid_sid[1]);

        return queryString.toString();
    }

    private String paramEncoder(String content) {
        String encodeContent = content;
        try {
            // If encoding fails, the raw content is returned unchanged.
            encodeContent = URLEncoder.encode(content, "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "paramEncoder Error: " + content);
        }
        return encodeContent;
    }
}
