// Stand-in for the location SDK: takes the device's last known fix from LocationManager.
package com.sh.zsh.code.baidumap_sdk;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.sh.zsh.code.baidumap_sdk.listenner.MyLocationListenner;

public class BaiduMapHelper {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void startLocation() {
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            Log.d("location", "no location permission");
        }
        if (location != null) {
            MyLocationListenner.newInstance().onReceiveLocation(application, location);
        }
    }
}
