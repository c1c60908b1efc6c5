package com.zentera.vehiclenetwork.view.mainpage.addeditcar;

import com.zentera.vehiclenetwork.model.mainpage.GetEditCarDetailResultModel;

/**
 * View callbacks for showing a car's editable details or an error.
 */
public interface EditCarDetailView {
    void showEditCarDetail(GetEditCarDetailResultModel editCarDetailData);
    void showError(String error);
}
