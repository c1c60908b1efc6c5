/*
 * Wraps the province map. map is null until setMap runs, and its iteration order is that of
 * whatever Map the caller passes.
 */
package com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel;

import java.util.Map;

/**
 * All provinces of the violation city list, keyed by province key (BJ, CQ, ...).
 */
public class BreakRuleProvincesModel {

    private Map<String, BreakRuleProvinceModel> map;

    public Map<String, BreakRuleProvinceModel> getMap() {
        return map;
    }

    public void setMap(Map<String, BreakRuleProvinceModel> map) {
        this.map = map;
    }
}
