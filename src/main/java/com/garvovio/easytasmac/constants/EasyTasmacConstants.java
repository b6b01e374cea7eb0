/*
 * Declares public string constants for storage: one file name and three key names, all read
 * statically.
 */
package com.garvovio.easytasmac.constants;

public class EasyTasmacConstants {

    // Storage vars
    public static final String PREFERENCE_FILE = "easytasmacpref";
    public static final String CSV_IMPORTED = "CSV_IMPORTED";
    public static final String CONTINUOUS_LOCATION_UPDATE = "CONTINUOUS_LOCATION_UPDATE";
    public static final String SEARCH_COUNT = "SEARCH_COUNT";
}
