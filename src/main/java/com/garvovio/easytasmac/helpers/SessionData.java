/*
 * Thin wrapper over one private SharedPreferences file that holds boolean and int values. Setters
 * commit with apply, and getters read the in-memory values. The tests keep SEARCH_COUNT and
 * CSV_IMPORTED here.
 */
package com.garvovio.easytasmac.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvovio.easytasmac.constants.EasyTasmacConstants;

/**
 * The app's preferences, kept in the EasyTasmacConstants.PREFERENCE_FILE file.
 */
public class SessionData {

    private SharedPreferences mPreferences;

    public SessionData(Context context) {
        mPreferences = context.getSharedPreferences(EasyTasmacConstants.PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    public boolean getBooleanPreference(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    /**
     * A missing key reads as 0, so a counter kept here starts at 0 without any setup.
     */
    public int getIntPreference(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void setPreference(String key, boolean value) {
        // apply writes to disk in the background, but the next read already sees the new value,
        // which MapTest relies on when it reads SEARCH_COUNT right after setting it.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void setPreference(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
