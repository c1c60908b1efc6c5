/*
 * Static store holding one model each for user information, help and integral rules, integral
 * information, integral history, break-rule city and break-rule provinces, plus a selected city
 * name. Each field is null until its setter runs, and a setter replaces the whole reference.
 * Getters hand back that same object, so changes made through a returned model are seen by every
 * reader.
 */
package com.zentera.vehiclenetwork.carmonitor;

import com.zentera.vehiclenetwork.model.personalinformation.UserHelpAndIntegralRuleModel;
import com.zentera.vehiclenetwork.model.personalinformation.UserInformationModel;
import com.zentera.vehiclenetwork.model.personalinformation.mywallent.IntegralHisoryFormatModel;
import com.zentera.vehiclenetwork.model.personalinformation.mywallent.IntegralInformationFormatModel;
import com.zentera.vehiclenetwork.model.queryviolation.BreakRuleCityFormatModel;
import com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel.BreakRuleProvincesModel;

public class PersonalInfoCache {
    static UserHelpAndIntegralRuleModel userHelpAndIntegralRule;
    static UserInformationModel userInformation;
    /**
     * Keeps only the ResultBean of the city model, not the whole response.
     */
    static BreakRuleCityFormatModel.ResultBean breakRuleCity;
    static BreakRuleProvincesModel breakRuleProvinces;
    static String selectedCityName;
    /**
     * Only this field is volatile, so a value set on one thread is visible to the next read on any
     * other thread; the other fields carry no such guarantee.
     */
    static volatile IntegralInformationFormatModel integralInformation;
    static IntegralHisoryFormatModel integralHistory;

    public static IntegralInformationFormatModel getIntegralInformation() {
        return integralInformation;
    }

    public static void setUserHelpAndIntegralRule(UserHelpAndIntegralRuleModel userHelpAndIntegralRule) {
        PersonalInfoCache.userHelpAndIntegralRule = userHelpAndIntegralRule;
    }

    public static void setUserInformation(UserInformationModel userInformation) {
        PersonalInfoCache.userInformation = userInformation;
    }

    public static void setIntegralHistory(IntegralHisoryFormatModel integralHistory) {
        PersonalInfoCache.integralHistory = integralHistory;
    }

    public static void setIntegralInformation(IntegralInformationFormatModel integralInformation) {
        PersonalInfoCache.integralInformation = integralInformation;
    }

    public static void setBreakRuleCity(BreakRuleCityFormatModel.ResultBean breakRuleCity) {
        PersonalInfoCache.breakRuleCity = breakRuleCity;
    }

    public static void setBreakRuleProvinces(BreakRuleProvincesModel breakRuleProvinces) {
        PersonalInfoCache.breakRuleProvinces = breakRuleProvinces;
    }

    public static void setSelectedCityName(String selectedCityName) {
        PersonalInfoCache.selectedCityName = selectedCityName;
    }

    public static IntegralHisoryFormatModel getIntegralHistory() {
        return integralHistory;
    }

    public static BreakRuleProvincesModel getBreakRuleProvinces() {
        return breakRuleProvinces;
    }

    public static BreakRuleCityFormatModel.ResultBean getBreakRuleCity() {
        return breakRuleCity;
    }

    public static UserInformationModel getUserInformation() {
        return userInformation;
    }

    public static UserHelpAndIntegralRuleModel getUserHelpAndIntegralRule() {
        return userHelpAndIntegralRule;
    }

}
