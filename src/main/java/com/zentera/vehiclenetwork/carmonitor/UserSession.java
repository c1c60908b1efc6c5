/*
 * Static session state for the signed-in user: id, token, password, user name, session id and car
 * information. The strings start empty, so their getters return "" rather than null before any
 * setter runs, while carInformation stays null until set. Values change only through the setters
 * or through package-level writes to the fields.
 */
package com.zentera.vehiclenetwork.carmonitor;

import com.zentera.vehiclenetwork.model.loginuser.CarInformationModel;

public class UserSession {
    static String userId = "";
    static String token = "";
    static String password = "";
    static String userName = "";
    static CarInformationModel carInformation;
    static String sessionId = "";

    public static String getSessionId() {
        return sessionId;
    }

    public static void setCarInformation(CarInformationModel carInformation) {
        UserSession.carInformation = carInformation;
    }

    public static void setSessionId(String sessionId) {
        UserSession.sessionId = sessionId;
    }

    public static CarInformationModel getCarInformation() {
        return carInformation;
    }

    public static void setUserId(String userId) {
        UserSession.userId = userId;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setToken(String token) {
        UserSession.token = token;
    }

    public static String getToken() {
        return token;
    }

    public static void setPassword(String password) {
        UserSession.password = password;
    }

    public static String getPassword() {
        return password;
    }

    public static void setUserName(String userName) {
        UserSession.userName = userName;
    }

    public static String getUserName() {
        return userName;
    }

}
