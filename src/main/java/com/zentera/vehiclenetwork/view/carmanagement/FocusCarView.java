package com.zentera.vehiclenetwork.view.carmanagement;

/**
 * Screen callbacks for following a car by code and for unfocusing one.
 */
public interface FocusCarView {
    void showLoading();

    void showFocusResult(int code);

    void showMessage(String msg);

    void hideLoading();

    void onLoadFailed();

    void onLoadSuccess();

    void notifyModified();

    void onUnfocusSuccess();
}
