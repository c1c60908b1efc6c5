/*
 * Sends the car-detail lookup and the add/edit car form to the server on behalf of an
 * EditCarDetailView. loadCarDetail parses the detail response with Gson and pushes it straight to
 * the view. addCar and editCar build the same form map, with editCar adding car_id, post it to the
 * same car endpoint and read only the retcode field of the reply. On success both call onCarSaved
 * with a label plus a success suffix. Other codes show a toast, which requires the view to be an
 * AddEditCarActivity.
 */
package com.zentera.vehiclenetwork.presenter.mainpage.addeditcar;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.mainpage.GetEditCarDetailResultModel;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.view.mainpage.addeditcar.AddEditCarActivity;
import com.zentera.vehiclenetwork.view.mainpage.addeditcar.EditCarDetailView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddEditCarPresenterImpl implements AddEditCarPresenter {
	EditCarDetailView view;
	/**
	 * Label put in front of the success message; each success callback assigns it before use, so
	 * the most recently completed save sets its value.
	 */
	String operateLabel = "添加车辆";

	public AddEditCarPresenterImpl(EditCarDetailView v) {
		view = v;
	}

	@Override
	public void loadCarDetail(String carId) {
		Map<String, String> map = new HashMap<String, String>();
		// carId is sent as given, and the detail model is passed to the view without a retcode
		// check.
		map.put("car_id", carId);
		new HttpClient().getJson("https://carapi.example/api/v2.0/cardetail", map, true, new HttpCallback() {
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				GetEditCarDetailResultModel model = gson.fromJson(result, GetEditCarDetailResultModel.class);
				view.showEditCarDetail(model);
			}

			@Override
			public void onFailure(String result) {

			}
		});
	}

	@Override
	public void addCar(String token, String carNumber, String carModel, String carVin, String carEngineNo,
					   String carRemarkInfo, String asDate, String carInsuranceExpireDate, String carOwnerName, String carOwnerPhone,
					   String carOwnerId, String operate) {
		// Every field goes into the map as given; car_id is absent here, so it and the caller's
		// operate value are what set this request apart from editCar's post to the same endpoint.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("car_number", carNumber);
		map.put("car_model", carModel);
		map.put("car_vin", carVin);
		map.put("car_engine_no", carEngineNo);
		map.put("car_remark_info", carRemarkInfo);
		map.put("as_date", asDate);
		map.put("car_insurance_expire_date", carInsuranceExpireDate);
		map.put("car_owner_name", carOwnerName);
		map.put("car_owner_phone", carOwnerPhone);
		map.put("car_owner_id", carOwnerId);
		map.put("operate", operate);
		new HttpClient().postJson("https://carapi.example/api/v2.0/car", map, true,new HttpCallback() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					// getString throws JSONException when retcode is missing; the exception is
					// caught below and only printed, so the view hears nothing.
					String retcode=json.getString("retcode");
					// Retcode is compared as a string: "200" reports success, "1021" means the car
					// already exists, and any other code is silently ignored.
					if(retcode.equals("200")){
						operateLabel = "添加车辆";
						view.onCarSaved(operateLabel + "成功");
					}else if(retcode.equals("1021")){
						// Casts the view to AddEditCarActivity to get a Context for the toast.
						ToastUtil.show(((AddEditCarActivity) view), "已有该车辆，不能重复添加");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(String data) {

			}
		});
	}

	@Override
	public void editCar(String token, String carId, String carNumber, String carModel, String carVin, String carEngineNo, String carRemarkInfo, String asDate, String carInsuranceExpireDate, String carOwnerName, String carOwnerPhone, String carOwnerId, String operate) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("car_id",carId);
		map.put("car_number", carNumber);
		map.put("car_model", carModel);
		map.put("car_vin", carVin);
		map.put("car_engine_no", carEngineNo);
		map.put("car_remark_info", carRemarkInfo);
		map.put("as_date", asDate);
		map.put("car_insurance_expire_date", carInsuranceExpireDate);
		map.put("car_owner_name", carOwnerName);
		map.put("car_owner_phone", carOwnerPhone);
		map.put("car_owner_id", carOwnerId);
		map.put("operate", operate);
		new HttpClient().postJson("https://carapi.example/api/v2.0/car", map, true,new HttpCallback() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					String retcode=json.getString("retcode");
					// Unlike addCar, every non-200 code here leads to the generic edit-failed
					// toast.
					if(retcode.equals("200")){
						operateLabel = "修改车辆";
						view.onCarSaved(operateLabel + "成功");
					}else{
						ToastUtil.show(((AddEditCarActivity) view), "修改车辆失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String data) {

			}
		});
	}

}
