/*
 * Holds one flat result, an int id and five text values, set and read through plain accessors.
 */
package com.zentera.vehiclenetwork.model.queryviolation;

public class CarResultModel {

    /**
     * Unlike the other package-private fields, id is an int and reads as 0 until it is set.
     */
    int id;
    String sAct;
    String sArea;
    String sDate;
    /**
     * sFen and sMoney are Strings, so arithmetic on them needs parsing first, which fails on
     * non-numeric text.
     */
    String sFen;
    String sMoney;

    public int getId() {
        return id;
    }

    public String getsAct() {
        return sAct;
    }

    public String getsArea() {
        return sArea;
    }

    public String getsDate() {
        return sDate;
    }

    public String getsFen() {
        return sFen;
    }

    public String getsMoney() {
        return sMoney;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setsAct(String sAct) {
        this.sAct = sAct;
    }

    public void setsArea(String sArea) {
        this.sArea = sArea;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public void setsFen(String sFen) {
        this.sFen = sFen;
    }

    public void setsMoney(String sMoney) {
        this.sMoney = sMoney;
    }
}
