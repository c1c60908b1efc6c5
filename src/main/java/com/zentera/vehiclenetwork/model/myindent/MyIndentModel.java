/*
 * Holds six text values for one record as a plain mutable bean. Nothing is validated or converted,
 * so each field stays null until its setter runs, and each getter returns whatever was last
 * stored.
 */
package com.zentera.vehiclenetwork.model.myindent;

public class MyIndentModel {

    /**
     * These fields have no access modifier, so other classes in this same package can read and
     * write them directly, bypassing the setters.
     */
    String stDataTime;
    String sType;
    String sPrice;
    String sTime;
    String sBuySuccess;
    String sOrderNumber;

    public String getStDataTime() {
        return stDataTime;
    }

    public String getsBuySuccess() {
        return sBuySuccess;
    }

    public String getsOrderNumber() {
        return sOrderNumber;
    }

    public String getsPrice() {
        return sPrice;
    }

    public String getsTime() {
        return sTime;
    }

    public String getsType() {
        return sType;
    }

    public void setStDataTime(String stDataTime) {
        this.stDataTime = stDataTime;
    }

    public void setsBuySuccess(String sBuySuccess) {
        this.sBuySuccess = sBuySuccess;
    }

    public void setsOrderNumber(String sOrderNumber) {
        this.sOrderNumber = sOrderNumber;
    }

    public void setsPrice(String sPrice) {
        this.sPrice = sPrice;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public void setsType(String sType) {
        this.sType = sType;
    }
}
