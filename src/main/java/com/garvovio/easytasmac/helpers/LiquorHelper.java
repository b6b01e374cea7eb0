package com.garvovio.easytasmac.helpers;

import com.garvovio.easytasmac.R;

public class LiquorHelper {

    /**
     * Code 0 means all categories. Any code not listed falls back to LIQUEUR, so an unknown code
     * never yields null.
     */
    public static String getLiquorType(int code){
        String liquorName;
        switch (code){
            case 4000: liquorName="VODKA"; break;
            case 7000: liquorName="TEQUILA"; break;
            case 5000: liquorName="GIN"; break;
            case 6000: liquorName="WINE"; break;
            case 8000: liquorName="BEER"; break;
            case 2000: liquorName="WHISKY"; break;
            case 3000: liquorName="RUM"; break;
            case 1000: liquorName="BRANDY"; break;
            case 0: liquorName="All"; break;
            default: liquorName="LIQUEUR"; break;
        }
        return liquorName;
    }

    /**
     * This must cover the same codes as getLiquorType so each name has a matching icon. Unknown
     * codes get the generic liquor icon.
     */
    public static int getLiquorIcon(int code){
        int imgResource;
        switch (code){
            case 4000: imgResource=R.drawable.vodka; break;
            case 7000: imgResource=R.drawable.tequila; break;
            case 5000: imgResource=R.drawable.jin; break;
            case 6000: imgResource=R.drawable.wine; break;
            case 8000: imgResource=R.drawable.beer; break;
            case 2000: imgResource=R.drawable.whiskey; break;
            case 3000: imgResource=R.drawable.rum; break;
            case 1000: imgResource=R.drawable.brandy; break;
            case 0: imgResource=R.drawable.all; break;
            default: imgResource=R.drawable.liquor; break;
        }
        return imgResource;
    }

}
