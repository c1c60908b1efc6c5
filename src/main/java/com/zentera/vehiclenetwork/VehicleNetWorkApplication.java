/*
 * Initializes the X5 web engine through QbSdk when the process starts and allows its core to
 * download over mobile data. Alert storage is set up separately. initStorage is not called from
 * onCreate; when it is called, it opens Realm, copies every stored alert into MessageAlertCache
 * and closes Realm again.
 */
package com.zentera.vehiclenetwork;

import android.app.Application;

import com.zentera.vehiclenetwork.carmonitor.MessageAlertCache;
import com.zentera.vehiclenetwork.carmonitor.RealmManager;
import com.zentera.vehiclenetwork.model.carlocation.messagealert.MessageAlertDetailModel;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.Iterator;

public class VehicleNetWorkApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		initWebEngine();
	}

	private void initWebEngine() {
		QbSdk.setTbsListener(new TbsListener() {
			@Override
			public void onDownloadFinish(int i) {
			}

			@Override
			public void onInstallFinish(int i) {
			}

			@Override
			public void onDownloadProgress(int i) {
			}
		});

		QbSdk.setDownloadWithoutWifi(true);

		QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
			@Override
			public void onCoreInitFinished() {

			}

			@Override
			public void onViewInitFinished(boolean b) {

			}
		};

		QbSdk.initX5Environment(getApplicationContext(), callback);
	}

	public void initStorage() {
		migrateMessageAlerts();
	}

	// Copies the alerts stored in Realm into the in-memory alert cache
	private void migrateMessageAlerts() {
		RealmManager.init(this.getApplicationContext());
		for (Iterator<MessageAlertDetailModel> iterator = RealmManager
				.queryAllMessageAlerts().iterator(); iterator.hasNext();) {
			MessageAlertDetailModel messageAlert = iterator.next();
			// A fresh, unmanaged copy is needed because the queried objects belong to the Realm
			// closed below and cannot be read after close.
			MessageAlertDetailModel alertDetail = new MessageAlertDetailModel();
			alertDetail.setOnlyLable(messageAlert.getOnlyLable());
			alertDetail.setAlertType(messageAlert.getAlertType());
			alertDetail.setAlertTime(messageAlert.getAlertTime());
			alertDetail.setAlertContent(messageAlert.getAlertContent());
			alertDetail.setAlertLongtitude(messageAlert.getAlertLongtitude());
			alertDetail.setAlertLatitude(messageAlert.getAlertLatitude());
			alertDetail.setAlertDeviceId(messageAlert.getAlertDeviceId());
			// Alerts are appended in query order and keep their stored onlyLable, unlike
			// prependAlert, which overwrites the label.
			MessageAlertCache.appendAlert(alertDetail);
		}
		RealmManager.close();
	}
}
