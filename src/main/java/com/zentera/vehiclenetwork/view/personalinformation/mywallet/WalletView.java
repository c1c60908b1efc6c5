package com.zentera.vehiclenetwork.view.personalinformation.mywallet;

/**
 * Callbacks of the user-info and head-photo presenters: the head photo, the profile rows, a saved
 * profile and the end of editing.
 */
public interface WalletView {

    void showHeadPhoto(String headUrl);

    void showUserInfo(String nickName, String gender, String age);

    void onUserInfoSaved();

    void finishEditing();
}
