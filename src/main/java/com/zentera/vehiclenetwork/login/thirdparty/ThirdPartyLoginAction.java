package com.zentera.vehiclenetwork.login.thirdparty;

public interface ThirdPartyLoginAction {
    public void loginThirdParty(String param, String mSthird_party);
}
