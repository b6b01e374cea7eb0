/*
 * Mutable pair of a settings entry's name and an int icon, both set in the constructor and
 * changeable through setters.
 */
package com.garvovio.easytasmac.models;

public class SettingsItem {

    String itemsName;

    public SettingsItem(String itemsName, int icon) {
        this.itemsName = itemsName;
        Icon = icon;
    }

    int Icon;

    public int getIcon() {
        return Icon;
    }

    public void setIcon(int icon) {
        Icon = icon;
    }

    public String getItemsName() {
        return itemsName;
    }

    public void setItemsName(String itemsName) {
        this.itemsName = itemsName;
    }
}
