/*
 * Reads the device IMEI for SIM slot 0 from TelephonyManager when asked, and keeps it for later
 * reads. getInstance makes a new object on every call, so setCTelephoneInfo must run on the same
 * instance before getImeiSIM1, which returns null until then.
 */
package com.fenlarix.yf.client.modules.home.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class CTelephoneInfo {
    private final Context context;
    private String imeiSIM1;

    private CTelephoneInfo(Context context) {
        this.context = context;
    }

    public static CTelephoneInfo getInstance(Context context) {
        return new CTelephoneInfo(context);
    }

    public void setCTelephoneInfo() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // API 26 and later use getImei(0); older versions fall back to getDeviceId.
            imeiSIM1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei(0) : manager.getDeviceId();
        } catch (SecurityException e) {
            imeiSIM1 = null;
        }
    }

    public String getImeiSIM1() {
        return imeiSIM1;
    }
}
