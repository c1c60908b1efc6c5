/*
 * Read-only result of the existing-fence query: record lists one RecordBean per fence, with its
 * id, name, status, range type, radius and centre point. Without setters, values arrive only
 * through reflective deserialisation, and record stays null when the response lacks it.
 */
package com.zentera.vehiclenetwork.model.carlocation.eletronicfence;

import java.util.List;

/**
 * 已有电子围栏查询结果数据模型。
 */
public class ExistFenceResultModel {

    private List<RecordBean> record;

    public List<RecordBean> getRecord() {
        return record;
    }

    /**
     * Numeric fields stay 0 when the response omits them, so an absent value reads the same as a
     * real 0.
     */
    public static class RecordBean {
        private int electric_policy_id;
        private String policy_name;
        private int policy_status;
        private int range_type;
        private int radius;
        private double latitude;
        private double longitude;

        public int getElectric_policy_id() {
            return electric_policy_id;
        }

        public String getPolicy_name() {
            return policy_name;
        }

        public int getPolicy_status() {
            return policy_status;
        }

        public int getRange_type() {
            return range_type;
        }

        public int getRadius() {
            return radius;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
