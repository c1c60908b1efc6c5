/*
 * Declares the single request that loads the user help content.
 */
package com.zentera.vehiclenetwork.presenter.help;

public interface UserHelpContract {
    public void loadUserHelp();
}
