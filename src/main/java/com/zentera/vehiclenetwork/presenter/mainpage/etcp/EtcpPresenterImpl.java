/*
 * Logs a user into ETCP and hands the resulting page to a UrlLoader view. login sends the mobile
 * number and car number. On retcode "200" it URL-decodes redirect_url as UTF-8 and loads it; the
 * two known error codes show toasts.
 */
package com.zentera.vehiclenetwork.presenter.mainpage.etcp;

import android.content.Context;

import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.view.mainpage.etcp.ParkingActivity;
import com.zentera.vehiclenetwork.view.mainpage.etcp.UrlLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EtcpPresenterImpl implements EtcpPresenter {
	UrlLoader view;
	
	/**
	 * Takes a ParkingActivity but stores it as a UrlLoader; the toasts cast it back to Context.
	 */
	public EtcpPresenterImpl(ParkingActivity v){
		view=v;
		
	}
	/**
	 * Returns null when decoding throws UnsupportedEncodingException; otherwise percent escapes
	 * are resolved and plus signs become spaces, e.g. "a%2Fb+c" becomes "a/b c".
	 */
	public String decodeUrl(String str) {
		String url = null;
		try {
			url = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}
	@Override
	public void login(String mobile, String carNumber) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("carNumber", carNumber);
		new HttpClient().getJson("https://carapi.example/api/v2.0/etcp/login", map, true, new HttpCallback() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					String retcode=json.getString("retcode");
					if(retcode.equals("200")){
						String encodeUrl=json.getString("redirect_url");
						String currentUrl = decodeUrl(encodeUrl);
						view.loadUrl(currentUrl);
					}else if(retcode.equals("1031")){
						ToastUtil.show((Context) view, "参数错误");
					}else if(retcode.equals("1040")){
						ToastUtil.show((Context) view, "授权登录失败");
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
