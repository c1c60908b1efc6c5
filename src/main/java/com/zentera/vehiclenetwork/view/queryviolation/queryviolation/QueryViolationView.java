package com.zentera.vehiclenetwork.view.queryviolation.queryviolation;

import java.util.List;

/**
 * Callbacks the screen gives its presenter: banner plate images and a record list refresh.
 */
public interface QueryViolationView {

    void showPlates(List<String> plates);

    void refreshRecords();
}
