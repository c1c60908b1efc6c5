/*
 * Holds four text values for one car as a plain mutable bean with no checks or conversion.
 */
package com.zentera.vehiclenetwork.model.queryviolation;

public class CarInformationModel {

    /**
     * These package-private fields can be set directly by other classes in this package, skipping
     * the setters. Under JavaBeans naming, getsAbbr maps to a property named sAbbr.
     */
    String sAbbr;
    String sCarNumber;
    String sCityName;
    String sEngine;

    public String getsAbbr() {
        return sAbbr;
    }

    public String getsCarNumber() {
        return sCarNumber;
    }

    public String getsCityName() {
        return sCityName;
    }

    public String getsEngine() {
        return sEngine;
    }

    public void setsAbbr(String sAbbr) {
        this.sAbbr = sAbbr;
    }

    public void setsCarNumber(String sCarNumber) {
        this.sCarNumber = sCarNumber;
    }

    public void setsCityName(String sCityName) {
        this.sCityName = sCityName;
    }

    public void setsEngine(String sEngine) {
        this.sEngine = sEngine;
    }
}
