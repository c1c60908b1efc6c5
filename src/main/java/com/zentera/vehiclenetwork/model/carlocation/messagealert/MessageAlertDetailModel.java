/*
 * Stores one custom alert as a Realm object that can also be passed between Android components as
 * a Parcelable. Each public getter and setter routes through the matching realmGet$ or realmSet$
 * accessor instead of the field, and writeToParcel does the same. A subclass that overrides those
 * accessors, as Realm's managed proxies do, therefore decides what is read and written. The Parcel
 * constructor assigns the fields directly, so a parceled copy comes back as a plain unmanaged
 * instance holding the seven strings.
 */
package com.zentera.vehiclenetwork.model.carlocation.messagealert;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.MessageAlertDetailModelRealmProxyInterface;
import io.realm.RealmObject;

/**
 * 消息自定义报警详情数据模型，存入Realm数据库。
 */
public class MessageAlertDetailModel extends RealmObject implements Parcelable, MessageAlertDetailModelRealmProxyInterface {

    private String alertType; // 自定义报警通知类型

    private String alertTime; // 自定义报警时间

    private String alertContent; // 自定义报警内容

    /**
     * The coordinates are strings like every other field; nothing here parses or range-checks
     * them.
     */
    private String alertLatitude; // 自定义报警纬度

    private String alertLongtitude; // 自定义报警经度

    private String alertDeviceId; // 自定义报警设备ID

    private String onlyLable; // 自定义报警唯一标识

    /**
     * Android rebuilds Parcelable instances through the static field named CREATOR; newArray only
     * allocates a null-filled array of the given size.
     */
    public static final Creator<MessageAlertDetailModel> CREATOR = new Creator<MessageAlertDetailModel>() {
        @Override
        public MessageAlertDetailModel createFromParcel(Parcel in) {
            return new MessageAlertDetailModel(in);
        }

        @Override
        public MessageAlertDetailModel[] newArray(int size) {
            return new MessageAlertDetailModel[size];
        }
    };

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public MessageAlertDetailModel() {
    }

    /**
     * Reads seven strings in exactly the order writeToParcel writes them: type, time, content,
     * latitude, longtitude, device id, then the unique label. Because every field is a string,
     * swapping any two would silently put values into the wrong fields without raising an error.
     */
    protected MessageAlertDetailModel(Parcel in) {
        alertType = in.readString();
        alertTime = in.readString();
        alertContent = in.readString();
        alertLatitude = in.readString();
        alertLongtitude = in.readString();
        alertDeviceId = in.readString();
        onlyLable = in.readString();
    }

    public String getAlertContent() {
        // Going through realmGet$ rather than the field lets an overriding accessor supply the
        // stored value.
        return realmGet$alertContent();
    }

    public String getAlertDeviceId() {
        return realmGet$alertDeviceId();
    }

    public String getAlertLatitude() {
        return realmGet$alertLatitude();
    }

    public String getAlertLongtitude() {
        return realmGet$alertLongtitude();
    }

    public String getAlertTime() {
        return realmGet$alertTime();
    }

    public String getAlertType() {
        return realmGet$alertType();
    }

    public String getOnlyLable() {
        return realmGet$onlyLable();
    }

    public void setAlertContent(String alertContent) {
        realmSet$alertContent(alertContent);
    }

    public void setAlertDeviceId(String alertDeviceId) {
        realmSet$alertDeviceId(alertDeviceId);
    }

    public void setAlertLatitude(String alertLatitude) {
        realmSet$alertLatitude(alertLatitude);
    }

    public void setAlertLongtitude(String alertLongtitude) {
        realmSet$alertLongtitude(alertLongtitude);
    }

    public void setAlertTime(String alertTime) {
        realmSet$alertTime(alertTime);
    }

    public void setAlertType(String alertType) {
        realmSet$alertType(alertType);
    }

    public void setOnlyLable(String onlyLable) {
        realmSet$onlyLable(onlyLable);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values come from the realmGet$ accessors so that a managed instance writes its stored
        // data rather than the backing fields directly.
        dest.writeString(realmGet$alertType());
        dest.writeString(realmGet$alertTime());
        dest.writeString(realmGet$alertContent());
        dest.writeString(realmGet$alertLatitude());
        dest.writeString(realmGet$alertLongtitude());
        dest.writeString(realmGet$alertDeviceId());
        dest.writeString(realmGet$onlyLable());
    }

    /**
     * These accessors only read or write the backing fields, giving the getters and setters above
     * a single overridable path.
     */
    @Override
    public String realmGet$alertType() {
        return alertType;
    }

    @Override
    public String realmGet$alertTime() {
        return alertTime;
    }

    @Override
    public String realmGet$alertContent() {
        return alertContent;
    }

    @Override
    public String realmGet$alertLatitude() {
        return alertLatitude;
    }

    @Override
    public String realmGet$alertLongtitude() {
        return alertLongtitude;
    }

    @Override
    public String realmGet$alertDeviceId() {
        return alertDeviceId;
    }

    @Override
    public String realmGet$onlyLable() {
        return onlyLable;
    }

    @Override
    public void realmSet$alertType(String alertType) {
        this.alertType = alertType;
    }

    @Override
    public void realmSet$alertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    @Override
    public void realmSet$alertContent(String alertContent) {
        this.alertContent = alertContent;
    }

    @Override
    public void realmSet$alertLatitude(String alertLatitude) {
        this.alertLatitude = alertLatitude;
    }

    @Override
    public void realmSet$alertLongtitude(String alertLongtitude) {
        this.alertLongtitude = alertLongtitude;
    }

    @Override
    public void realmSet$alertDeviceId(String alertDeviceId) {
        this.alertDeviceId = alertDeviceId;
    }

    @Override
    public void realmSet$onlyLable(String onlyLable) {
        this.onlyLable = onlyLable;
    }
}
