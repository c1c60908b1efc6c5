/*
 * Lets a caller hand a URL to whatever displays it.
 */
package com.zentera.vehiclenetwork.view.mainpage.etcp;

public interface UrlLoader {
    void loadUrl(String url);
}
