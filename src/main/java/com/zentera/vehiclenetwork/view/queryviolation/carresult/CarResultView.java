/*
 * Lets callers tell a result screen to build its result views.
 */
package com.zentera.vehiclenetwork.view.queryviolation.carresult;

public interface CarResultView {

    void showResult();

}
