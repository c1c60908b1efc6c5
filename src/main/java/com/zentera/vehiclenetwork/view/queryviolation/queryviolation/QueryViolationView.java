package com.zentera.vehiclenetwork.view.queryviolation.queryviolation;

import java.util.List;

/**
 * Callbacks the screen gives its presenter: banner image URLs and a record list refresh.
 */
public interface QueryViolationView {

    void showBannerImages(List<String> imageUrls);

    void refreshRecords();
}
