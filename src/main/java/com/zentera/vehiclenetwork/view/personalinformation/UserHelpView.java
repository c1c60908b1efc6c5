/*
 * Callback telling the help page that its content has been loaded.
 */
package com.zentera.vehiclenetwork.view.personalinformation;

public interface UserHelpView {

    void onHelpLoaded();

}
