package com.zentera.vehiclenetwork.login.thirdparty;

/**
 * Contract for logging in with a third-party account id and platform name.
 */
public interface ThirdPartyLoginAction {
    public void loginThirdParty(String thirdPartyId, String thirdParty);
}
