/*
 * Wraps a retcode and a list of car records so the whole reply can be passed between Android
 * components as a Parcelable. writeToParcel writes the retcode and then the list, and the Parcel
 * constructor reads them back in the same order. Each RecordBean is itself Parcelable, so the list
 * round-trips through its own CREATOR.
 */
package com.zentera.vehiclenetwork.model.carsettings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AllNoneBoundCarResultModel implements Parcelable {

    private int retcode;
    private List<RecordBean> record;

    public AllNoneBoundCarResultModel() {
    }

    protected AllNoneBoundCarResultModel(Parcel in) {
        retcode = in.readInt();
        // readList appends into an existing list, so a fresh one must exist first or the call
        // would throw on null. A null record list is written as length -1 and comes back here as
        // an empty list, not null.
        record = new ArrayList<>();
        // The class loader lets the parcel resolve the RecordBean class it recorded for each
        // element.
        in.readList(record,RecordBean.class.getClassLoader());
    }

    public static final Creator<AllNoneBoundCarResultModel> CREATOR = new Creator<AllNoneBoundCarResultModel>() {
        @Override
        public AllNoneBoundCarResultModel createFromParcel(Parcel in) {
            return new AllNoneBoundCarResultModel(in);
        }

        @Override
        public AllNoneBoundCarResultModel[] newArray(int size) {
            return new AllNoneBoundCarResultModel[size];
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
        // writeList writes each element with writeValue, which stores a Parcelable's class name
        // before its fields.
        dest.writeList(record);
    }

    public static class RecordBean implements Parcelable{

        private int car_id;
        private String car_number;
        private int share_status;

        public RecordBean() {
        }

        /**
         * Must match writeToParcel's order: car id, car number, then share status. The values are
         * read by position, so a mismatch misreads them.
         */
        protected RecordBean(Parcel in) {
            car_id = in.readInt();
            car_number = in.readString();
            share_status = in.readInt();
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

        public String getCar_number() {
            return car_number;
        }

        /**
         * Returns the share_status field; setCar_status writes the same field.
         */
        public int getCar_status() {
            return share_status;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public void setCar_status(int share_status) {
            this.share_status = share_status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(car_id);
            dest.writeString(car_number);
            dest.writeInt(share_status);
        }
    }
}
