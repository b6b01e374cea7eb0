/*
 * Realm-persisted liquor row with a name, a type code, four integer rates and imported and
 * favourite flags. The same class also serves as a list section header, where only the ignored
 * label field is set. RealmEnabledFragment builds such headers between copied rows, so code that
 * reads a list of these must check getLabel before trusting the other fields.
 */
package com.garvovio.easytasmac.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

public class Liquor extends RealmObject{
    // Section header text; not stored in Realm
    @Ignore
    private String label;
    private String name;
    private int code;
    private int wholeRate;
    private int fullRate;
    private int halfRate;
    private int qtrRate;
    private boolean imported;
    private boolean fav;

    /**
     * Builds an unmanaged header item: the name stays null and every number and flag keeps its
     * Java default, such as code 0.
     */
    public Liquor(String label) {
        this.label = label;
    }

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public Liquor() {
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getWholeRate() {
        return wholeRate;
    }

    public void setWholeRate(int wholeRate) {
        this.wholeRate = wholeRate;
    }

    public int getFullRate() {
        return fullRate;
    }

    public void setFullRate(int fullRate) {
        this.fullRate = fullRate;
    }

    public int getHalfRate() {
        return halfRate;
    }

    public void setHalfRate(int halfRate) {
        this.halfRate = halfRate;
    }

    public int getQtrRate() {
        return qtrRate;
    }

    public void setQtrRate(int qtrRate) {
        this.qtrRate = qtrRate;
    }

    public boolean isImported() {
        return imported;
    }

    public void setImported(boolean imported) {
        this.imported = imported;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
