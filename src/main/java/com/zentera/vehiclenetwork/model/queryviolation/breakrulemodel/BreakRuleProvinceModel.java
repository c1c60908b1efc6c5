/*
 * Mutable province holder filled by copying: name, code, a city count and the copied cities.
 * city_size is set on its own and never derived from the list, so a writer that adds cities must
 * keep the two in step.
 */
package com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel;

import java.util.ArrayList;

/**
 * One province of the violation city list. The city list starts empty, since readers iterate it
 * for every province.
 */
public class BreakRuleProvinceModel {

    private String province;
    private String province_code;
    private int city_size;
    /**
     * setArrayList replaces this list; passing null undoes the empty start that readers rely on.
     */
    private ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public int getCity_size() {
        return city_size;
    }

    public void setCity_size(int city_size) {
        this.city_size = city_size;
    }

    public ArrayList<BreakRuleCitysModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<BreakRuleCitysModel> arrayList) {
        this.arrayList = arrayList;
    }
}
