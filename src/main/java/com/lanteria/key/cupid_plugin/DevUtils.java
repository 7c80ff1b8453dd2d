/*
 * Builds a device identifier from the DRM unique-id property as a lowercase hex string.
 */
package com.lanteria.key.cupid_plugin;

import android.media.MediaDrm;

import java.util.UUID;

public final class DevUtils {
    /**
     * 获取设备唯一标识
     */
    public static String getDeviceId() {
        final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
        String wvId = null;
        MediaDrm wvDrm = null;

        // Each byte becomes two hex digits, so the bytes 0x0A and 0xFF give "0aff". Any exception
        // is swallowed and null is returned, while finally releases the MediaDrm either way.
        try {
            wvDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] wvDrmId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            StringBuilder sb = new StringBuilder();
            for (byte b : wvDrmId) {
                sb.append(String.format("%02x", b));
            }
            wvId = sb.toString();

        } catch (Exception e) {
        } finally {
            if (wvDrm != null) {
                wvDrm.release();
            }
        }

        return wvId;
    }
}
