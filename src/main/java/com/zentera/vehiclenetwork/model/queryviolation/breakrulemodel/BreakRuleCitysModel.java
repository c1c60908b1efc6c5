/*
 * Mutable copy of one city entry, filled field by field through setters. Every value stays a
 * string exactly as in the city list, so flag and digit-count checks compare or parse text.
 */
package com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel;

/**
 * One city of the violation city list, copied from BreakRuleCityFormatModel by BreakRuleProvinceLoader.
 * engineo holds the source's engineno (digit count of the engine number).
 */
public class BreakRuleCitysModel {

    private String abbr;
    private String city_name;
    private String city_code;
    private String engine;
    /**
     * Must be set from the source's getEngineno; a copy that skips this step leaves getEngineo
     * returning null.
     */
    private String engineo;
    private String classa;
    private String classno;
    /**
     * Carries the source's "class" flag; the field is called classX, as in
     * BreakRuleCityFormatModel, because class is a Java keyword.
     */
    private String classX;

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getEngineo() {
        return engineo;
    }

    public void setEngineo(String engineo) {
        this.engineo = engineo;
    }

    public String getClassa() {
        return classa;
    }

    public void setClassa(String classa) {
        this.classa = classa;
    }

    public String getClassno() {
        return classno;
    }

    public void setClassno(String classno) {
        this.classno = classno;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }
}
