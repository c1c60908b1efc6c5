/*
 * Callbacks a view implements to receive bind, share, unbind, delete, focus and unfocus outcomes,
 * plus a modified notice.
 */
package com.zentera.vehiclenetwork.view.carmanagement;

public interface FocusCarView {
    void onBindSuccess();

    void showFocusResult(int code);

    void onShareChanged(String operate);

    void onBindRefused();

    void onUnbindSuccess();

    void onDeleteSuccess();

    void notifyModified();

    void onUnfocusSuccess();
}
