/*
 * Loads car models in two chained requests. loadCarModels asks the server for the address of a
 * model data file. Only on retcode 200 does it call loadModelList with that address, which fetches
 * and parses the file and gives its result list to a WorldAllCarView. Both requests pass no
 * parameters and false as the third argument.
 */
package com.zentera.vehiclenetwork.presenter.mainpage.addeditcar;

import android.util.Log;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.mainpage.WorldAllCarResultModel;
import com.zentera.vehiclenetwork.view.mainpage.addeditcar.WorldAllCarView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarModelPresenterImpl implements CarModelPresenter {
	WorldAllCarView view;

	public CarModelPresenterImpl(WorldAllCarView v) {
		view = v;
	}

	/**
	 * url comes from the first response; the parsed result list is passed on with no null or
	 * retcode check.
	 */
	private void loadModelList(String url) {
		new HttpClient().getJson(url, null, false, new HttpCallback() {
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				WorldAllCarResultModel carsResultModel = gson.fromJson(result, WorldAllCarResultModel.class);
				List<WorldAllCarResultModel.ResultBean> carList = carsResultModel.getResult();
				view.showWorldAllCars(carList);
			}

			@Override
			public void onFailure(String result) {

			}
		});
	}

	@Override
	public void loadCarModels() {
		// 先获取车型数据文件的地址，再加载该文件
		new HttpClient().getJson("https://carapi.example/api/v2.0/carmodelchoice", null, false, new HttpCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// retcode is read as an int here; any other code, or a missing field that
					// raises JSONException, ends the chain without calling the view.
					if (json.getInt("retcode") == 200) {
						String url = json.getString("car_model_json_url");
						Log.i("car_model_json_url = ", url);
						loadModelList(url);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String result) {

			}
		});
	}

}
