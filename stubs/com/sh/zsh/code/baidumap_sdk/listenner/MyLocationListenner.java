// Stand-in for the location SDK's listener: holds the last fix and its address.
package com.sh.zsh.code.baidumap_sdk.listenner;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MyLocationListenner {
    private static final MyLocationListenner INSTANCE = new MyLocationListenner();
    public static double latitude;
    public static double longitude;
    public static String addr;
    public static String province;
    public static String city;
    public static String district;
    public static String county;

    public static MyLocationListenner newInstance() {
        return INSTANCE;
    }

    public void onReceiveLocation(Context context, Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                addr = a.getAddressLine(0);
                province = a.getAdminArea();
                city = a.getLocality();
                district = a.getSubLocality();
                county = district;
            }
        } catch (IOException e) {
            Log.d("location", "no address: " + e.getMessage());
        }
    }
}
