/*
 * Android Application subclass holding a global mutable DEBUG flag, off by default.
 */
package com.garvovio.easytasmac;

import android.app.Application;

public class EasyTasmacApp extends Application {

    public static boolean DEBUG = false;
}
