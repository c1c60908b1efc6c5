package com.zentera.vehiclenetwork.view.loginuser;

public interface RegisterCallback {
    void onSubmit();
    void onCancel();
}
