/*
 * Wraps one static Realm instance for stored message alerts. init must run before any query, save
 * or delete, and close ends the instance, so later calls need init again. A Realm instance may
 * only be used on the thread that opened it, so all calls belong on that thread. Writes run
 * synchronously inside executeTransaction, which Realm requires for changing data.
 */
package com.zentera.vehiclenetwork.carmonitor;

import android.content.Context;

import com.zentera.vehiclenetwork.model.carlocation.messagealert.MessageAlertDetailModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

public class RealmManager {

    private static Realm realm;
    private static RealmConfiguration realmConfig;

    public static RealmResults<MessageAlertDetailModel> queryAllMessageAlerts() {
        // Returns live, managed results that can be read only while the Realm stays open.
        return realm.where(MessageAlertDetailModel.class).findAll();
    }

    public static void init(Context ctx) {
        realmConfig = new RealmConfiguration.Builder(ctx).build();
        realm = Realm.getInstance(realmConfig);
    }

    public static void saveMessageAlert(final MessageAlertDetailModel alert) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                MessageAlertDetailModel alertDetail = realm.createObject(MessageAlertDetailModel.class);
                alertDetail.setAlertContent(alert.getAlertContent());
                alertDetail.setAlertLatitude(alert.getAlertLatitude());
                alertDetail.setAlertLongtitude(alert.getAlertLongtitude());
                alertDetail.setAlertDeviceId(alert.getAlertDeviceId());
                alertDetail.setAlertTime(alert.getAlertTime());
                alertDetail.setAlertType(alert.getAlertType());
                // There is no duplicate check: saving one label twice stores two rows, and
                // deleteMessageAlert later removes both.
                alertDetail.setOnlyLable(alert.getOnlyLable());
            }
        });
    }

    public static void deleteMessageAlert(String key) {
        // The query runs outside the transaction; only the deletion needs a write transaction.
        final RealmResults<MessageAlertDetailModel> results = realm.where(MessageAlertDetailModel.class).equalTo("onlyLable", key).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                results.deleteAllFromRealm();
            }
        });
    }

    public static void close() {
        realm.close();
    }

    public static void deleteAllMessageAlerts() {
        final RealmResults<MessageAlertDetailModel> allAlerts = realm.where(MessageAlertDetailModel.class).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                allAlerts.deleteAllFromRealm();
            }
        });
    }

}
