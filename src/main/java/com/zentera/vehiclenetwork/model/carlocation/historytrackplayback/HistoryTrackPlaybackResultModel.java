/*
 * Samples of a track replay: record lists RecordBean points, each with a position, a time and an
 * optional EventBean holding acceleration and deceleration values. retcode sits beside record, and
 * nothing is ever written after deserialisation.
 */
package com.zentera.vehiclenetwork.model.carlocation.historytrackplayback;

import java.util.List;

/**
 * 行车轨迹回放数据模型。
 */
public class HistoryTrackPlaybackResultModel {

    private List<RecordBean> record;
    private int retcode;

    public List<RecordBean> getRecord() {
        return record;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class RecordBean {
        private double latitude;
        private double longitude;
        private long time;
        private EventBean event;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public long getTime() {
            return time;
        }

        /**
         * event is null for a sample whose response has no event object, so readers must check it
         * before use.
         */
        public EventBean getEvent() {
            return event;
        }

        public static class EventBean {
            private int acceleration;
            private int deceleration;

            public int getAcceleration() {
                return acceleration;
            }

            public int getDeceleration() {
                return deceleration;
            }
        }
    }
}
