package com.zentera.vehiclenetwork.view.mainpage.addeditcar;

import com.zentera.vehiclenetwork.model.mainpage.GetEditCarDetailResultModel;

/**
 * View callbacks for showing a car's editable details and for a saved car.
 */
public interface EditCarDetailView {
    void showEditCarDetail(GetEditCarDetailResultModel editCarDetailData);
    void onCarSaved(String message);
}
