/*
 * Callback that takes one GradeDetailInformationModel to show.
 */
package com.zentera.vehiclenetwork.view.mainpage.grade;

import com.zentera.vehiclenetwork.model.mainpage.GradeDetailInformationModel;

public interface GradeDetailListener {
    void showGradeDetail(GradeDetailInformationModel detailModel);
}
