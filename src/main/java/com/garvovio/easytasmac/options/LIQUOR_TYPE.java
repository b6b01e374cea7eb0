/*
 * Holds integer liquor category codes as constants of an annotation that is kept only in source,
 * not in compiled classes.
 */
package com.garvovio.easytasmac.options;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LIQUOR_TYPE {
    int RUM = 3000;
    int BRANDY = 1000;
    int WHISKY = 2000;
    int VODKA = 4000;
    int GIN = 5000;
    int WINE = 6000;
    int TEQUILA = 7000;
    int BEER = 8000;
    int LIQUEUR = 9000;
}
