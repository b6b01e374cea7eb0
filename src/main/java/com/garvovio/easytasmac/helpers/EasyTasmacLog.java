/*
 * Wraps android.util.Log so that each of the error, debug, info, verbose and warning calls writes
 * only when EasyTasmacApp.DEBUG is true. When the flag is false every call does nothing, so
 * callers need no check of their own.
 */
package com.garvovio.easytasmac.helpers;

import android.util.Log;

import com.garvovio.easytasmac.EasyTasmacApp;

public class EasyTasmacLog {
    public static void e(String TAG,String MESSAGE){
        if(EasyTasmacApp.DEBUG) Log.e(TAG,MESSAGE);
    }

    public static void d(String TAG,String MESSAGE){
        if(EasyTasmacApp.DEBUG) Log.d(TAG,MESSAGE);
    }

    public static void i(String TAG,String MESSAGE){
        if(EasyTasmacApp.DEBUG) Log.i(TAG,MESSAGE);
    }

    public static void v(String TAG,String MESSAGE){
        if(EasyTasmacApp.DEBUG) Log.v(TAG,MESSAGE);
    }
    public static void w(String TAG,String MESSAGE){
        if(EasyTasmacApp.DEBUG) Log.w(TAG,MESSAGE);
    }
}
