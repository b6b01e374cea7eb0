/*
 * Declares a realmGet$/realmSet$ accessor pair for each of eight liquor fields: the fav flag,
 * name, four rate values, the imported flag and code.
 */
package io.realm;

public interface LiquorRealmProxyInterface {
    public boolean realmGet$fav();
    public void realmSet$fav(boolean value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$qtrRate();
    public void realmSet$qtrRate(int value);
    public int realmGet$halfRate();
    public void realmSet$halfRate(int value);
    public int realmGet$fullRate();
    public void realmSet$fullRate(int value);
    public int realmGet$wholeRate();
    public void realmSet$wholeRate(int value);
    public boolean realmGet$imported();
    public void realmSet$imported(boolean value);
    public int realmGet$code();
    public void realmSet$code(int value);
}
