// Stand-in for the maker's base library: string values in the app's default SharedPreferences.
package com.jereibaselibrary.cache;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jereibaselibrary.application.JrApp;

public class SharedPreferencesTool {
    private final SharedPreferences preferences;

    private SharedPreferencesTool() {
        preferences = PreferenceManager.getDefaultSharedPreferences(JrApp.getContext());
    }

    public static SharedPreferencesTool newInstance() {
        return new SharedPreferencesTool();
    }

    public String getStringData(String key) {
        return preferences.getString(key, null);
    }

    public void saveData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
