/*
 * Wraps a retcode and a list of bound-device records so the reply can be parceled between Android
 * components. The outer class writes the retcode and then the list, and reads them back in that
 * order. Each RecordBean writes and reads its own six fields and is rebuilt through its own
 * CREATOR. The car number is held as an untyped Object, so it travels through writeValue and
 * readValue instead of the typed string calls.
 */
package com.zentera.vehiclenetwork.model.carsettings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AlreadyBoundDevResultModel implements Parcelable {

    private int retcode;
    private List<RecordBean> record;

    public AlreadyBoundDevResultModel() {
    }

    protected AlreadyBoundDevResultModel(Parcel in) {
        retcode = in.readInt();
        // A fresh list is needed because readList appends to it; a null list written by
        // writeToParcel reads back as empty rather than null.
        record = new ArrayList<>();
        // The class loader lets readList resolve RecordBean entries and rebuild them through
        // RecordBean.CREATOR.
        in.readList(record,RecordBean.class.getClassLoader());
    }

    public static final Creator<AlreadyBoundDevResultModel> CREATOR = new Creator<AlreadyBoundDevResultModel>() {
        @Override
        public AlreadyBoundDevResultModel createFromParcel(Parcel in) {
            return new AlreadyBoundDevResultModel(in);
        }

        @Override
        public AlreadyBoundDevResultModel[] newArray(int size) {
            return new AlreadyBoundDevResultModel[size];
        }
    };

    public List<RecordBean> getRecord() {
        return record;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(retcode);
        dest.writeList(record);
    }

    public static class RecordBean implements Parcelable {

        private int car_id;
        /**
         * Typed as Object, so any value can be stored here, but parceling works only for types
         * Parcel.writeValue supports; any other type makes writeToParcel throw.
         */
        private Object car_number;
        private int share_status;
        private String device_id;
        private String scan_code;
        private String share_code;

        public RecordBean() {
        }

        /**
         * Fields are read in the order writeToParcel writes them.
         */
        protected RecordBean(Parcel in) {
            car_id = in.readInt();
            // readValue reads the type tag that writeValue stored, so a null, a string or a number
            // each comes back as the same kind of value.
            car_number = in.readValue(RecordBean.class.getClassLoader());
            share_status = in.readInt();
            device_id = in.readString();
            scan_code = in.readString();
            share_code = in.readString();
        }

        public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {
            @Override
            public RecordBean createFromParcel(Parcel in) {
                return new RecordBean(in);
            }

            @Override
            public RecordBean[] newArray(int size) {
                return new RecordBean[size];
            }
        };

        public int getCar_id() {
            return car_id;
        }

        public Object getCar_number() {
            return car_number;
        }

        /**
         * Returns share_status; setCar_status writes the same field.
         */
        public int getCar_status() {
            return share_status;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getScan_code() {
            return scan_code;
        }

        public String getShare_code() {
            return share_code;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public void setCar_number(Object car_number) {
            this.car_number = car_number;
        }

        public void setCar_status(int share_status) {
            this.share_status = share_status;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setScan_code(String scan_code) {
            this.scan_code = scan_code;
        }

        public void setShare_code(String share_code) {
            this.share_code = share_code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(car_id);
            // writeValue puts a type tag before the value, which is why the matching read must be
            // readValue rather than readString.
            dest.writeValue(car_number);
            dest.writeInt(share_status);
            dest.writeString(device_id);
            dest.writeString(scan_code);
            dest.writeString(share_code);
        }
    }
}
