/*
 * Maps a liquor type code to a display name and to a drawable resource. Both switches use the same
 * cases, so a code gets a matching name and icon. Code 0 stands for all types and gives "All" with
 * the all icon. Any code that matches no LIQUOR_TYPE constant falls to LIQUEUR and the generic
 * liquor icon.
 */
package com.garvovio.easytasmac.helpers;

import com.garvovio.easytasmac.R;
import com.garvovio.easytasmac.options.LIQUOR_TYPE;

public class LiquorHelper {

    /**
     * The case labels must be distinct compile-time constants, so the LIQUOR_TYPE values cannot
     * equal 0 or each other. For example, a code of 99 that is not among them returns "LIQUEUR".
     */
    public static String getLiquorType(int code){
        String liquorName;
        switch (code){
            case LIQUOR_TYPE.VODKA: liquorName="VODKA"; break;
            case LIQUOR_TYPE.TEQUILA: liquorName="TEQUILA"; break;
            case LIQUOR_TYPE.GIN: liquorName="GIN"; break;
            case LIQUOR_TYPE.WINE: liquorName="WINE"; break;
            case LIQUOR_TYPE.BEER: liquorName="BEER"; break;
            case LIQUOR_TYPE.WHISKY: liquorName="WHISKY"; break;
            case LIQUOR_TYPE.RUM: liquorName="RUM"; break;
            case LIQUOR_TYPE.BRANDY: liquorName="BRANDY"; break;
            case 0: liquorName="All"; break;
            default: liquorName="LIQUEUR"; break;
        }
        return liquorName;
    }

    /**
     * Returns an R.drawable id, not a bitmap. Unknown codes get R.drawable.liquor, mirroring the
     * LIQUEUR name.
     */
    public static int getLiquorIcon(int code){
        int imgResource;
        switch (code){
            case LIQUOR_TYPE.VODKA: imgResource=R.drawable.vodka; break;
            case LIQUOR_TYPE.TEQUILA: imgResource=R.drawable.tequila; break;
            case LIQUOR_TYPE.GIN: imgResource=R.drawable.jin; break;
            case LIQUOR_TYPE.WINE: imgResource=R.drawable.wine; break;
            case LIQUOR_TYPE.BEER: imgResource=R.drawable.beer; break;
            case LIQUOR_TYPE.WHISKY: imgResource=R.drawable.whiskey; break;
            case LIQUOR_TYPE.RUM: imgResource=R.drawable.rum; break;
            case LIQUOR_TYPE.BRANDY: imgResource=R.drawable.brandy; break;
            case 0: imgResource=R.drawable.all; break;
            default: imgResource=R.drawable.liquor; break;
        }
        return imgResource;
    }

}
