/*
 * Holds a three-level tree: result is a list of ResultBean, each ResultBean has a list of
 * ListBean, and each ListBean has a list of SeriesBean. The lower two levels can be written to and
 * rebuilt from an Android Parcel. Writing and reading must follow the same sequence: writeToParcel
 * emits I, then N, then for ListBean the child list, and each Parcel constructor reads them back
 * in that order; changing one side alone misreads every later value.
 */
package com.zentera.vehiclenetwork.model.mainpage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The result list is carried together with error_code and reason. This class is not Parcelable;
 * only ListBean and SeriesBean are.
 */
public class WorldAllCarResultModel {

    private String reason;
    /**
     * Defaults to 0 and reason to null when never set.
     */
    private int error_code;
    private List<ResultBean> result;

    public String getReason() {
        return reason;
    }

    public int getError_code() {
        return error_code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String L;
        private List<ListBean> List;

        private String N;
        private int I;


        public String getL() {
            return L;
        }

        public List<ListBean> getList() {
            return List;
        }

        public String getN() {
            return N;
        }

        public int getI() {
            return I;
        }

        public void setL(String label) {
            this.L = label;
        }

        public void setList(List<ListBean> items) {
            this.List = items;
        }

        public void setN(String name) {
            this.N = name;
        }

        public void setI(int index) {
            this.I = index;
        }

        public static class ListBean implements Parcelable {

            private int I;
            private String N;
            private List<SeriesBean> List;

            public int getI() {
                return I;
            }

            public String getN() {
                return N;
            }

            public List<SeriesBean> getList() {
                return List;
            }

            public void setI(int index) {
                this.I = index;
            }

            public void setN(String name) {
                this.N = name;
            }

            public void setList(List<SeriesBean> items) {
                this.List = items;
            }

            /**
             * Returns 0 because none of the written values are file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The Parcel constructor reads in this exact order. Example: I=3 with N set and
                // two SeriesBean items goes out as the int 3, then the string, then the two-item
                // list.
                dest.writeInt(this.I);
                dest.writeString(this.N);
                dest.writeList(this.List);
            }

            /**
             * Needed because declaring the Parcel constructor removes Java's implicit no-arg
             * constructor; new ListBean() depends on this one.
             */
            public ListBean() {
            }

            protected ListBean(Parcel in) {
                this.I = in.readInt();
                this.N = in.readString();
                // A fresh ArrayList is always created before reading, so List is non-null after
                // unparceling whatever the parcel holds.
                this.List = new ArrayList<SeriesBean>();
                // SeriesBean's class loader is passed so that readList can recreate SeriesBean
                // items.
                in.readList(this.List, SeriesBean.class.getClassLoader());
            }

            /**
             * Android unparcels through a public static field named CREATOR; renaming or removing
             * it stops a ListBean from being read back from a Parcel.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Allocates an array of the requested size with every slot null.
                    return new ListBean[size];
                }
            };

            public static class SeriesBean implements Parcelable{
                private int I;
                private String N;

                public int getI() {
                    return I;
                }

                public String getN() {
                    return N;
                }

                public void setI(int index) {
                    this.I = index;
                }

                public void setN(String name) {
                    this.N = name;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.I);
                    dest.writeString(this.N);
                }

                /**
                 * Required for the same reason as ListBean's no-arg constructor: the Parcel
                 * constructor removes the implicit one.
                 */
                public SeriesBean() {
                }

                protected SeriesBean(Parcel in) {
                    this.I = in.readInt();
                    this.N = in.readString();
                }

                /**
                 * The field name CREATOR is what Android looks up, so it must stay public, static
                 * and named exactly this.
                 */
                public static final Parcelable.Creator<SeriesBean> CREATOR = new Parcelable.Creator<SeriesBean>() {
                    @Override
                    public SeriesBean createFromParcel(Parcel source) {
                        return new SeriesBean(source);
                    }

                    @Override
                    public SeriesBean[] newArray(int size) {
                        return new SeriesBean[size];
                    }
                };
            }
        }
    }
}
