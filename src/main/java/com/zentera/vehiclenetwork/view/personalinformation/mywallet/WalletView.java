package com.zentera.vehiclenetwork.view.personalinformation.mywallet;

/**
 * Callbacks for showing messages, dialogs and a progress indicator.
 */
public interface WalletView {

    void showToast(String msg);

    void showDialog(String title, String msg, String buttonText);

    void showProgress();

    void hideProgress();
}
