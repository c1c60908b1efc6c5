/*
 * One day's driving split into segments. record carries the day's total mileage and a list of
 * DataBean segments, each with start and end times, its own mileage, and start and end points as
 * text, while retcode sits beside record. Values arrive only through deserialisation.
 */
package com.zentera.vehiclenetwork.model.carlocation.historytrackplayback;

import java.util.List;

/**
 * 一天的行车轨迹分段数据模型。
 */
public class HistoryTrackPlaySubSectionModel {

    private RecordBean record;
    private int retcode;

    public RecordBean getRecord() {
        return record;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class RecordBean {
        private double mileage;
        private List<DataBean> data;

        /**
         * The primitive field is boxed on return, so this never returns null; an absent mileage
         * reads as 0.0.
         */
        public Double getMileage() {
            return mileage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private long start_time;
            private long end_time;
            private double mileage;
            private String start_point;
            private String end_point;

            public long getStart_time() {
                return start_time;
            }

            public long getEnd_time() {
                return end_time;
            }

            public double getMileage() {
                return mileage;
            }

            public String getStart_point() {
                return start_point;
            }

            public String getEnd_point() {
                return end_point;
            }
        }
    }
}
