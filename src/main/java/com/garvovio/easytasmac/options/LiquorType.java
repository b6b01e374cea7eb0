/*
 * Wraps a liquor category code; the constructor resolves its display name and icon through
 * LiquorHelper once, and the three fields are only read afterward.
 */
package com.garvovio.easytasmac.options;

import com.garvovio.easytasmac.helpers.LiquorHelper;

public class LiquorType {
    private String name;

    private int icon;

    private int code;

    public LiquorType(int code) {
        this.code = code;
        this.name = LiquorHelper.getLiquorType(code);
        this.icon = LiquorHelper.getLiquorIcon(code);
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getCode() {
        return code;
    }
}
