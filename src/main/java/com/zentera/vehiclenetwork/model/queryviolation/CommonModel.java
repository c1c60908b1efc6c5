/*
 * Models a JSON response for Gson binding: a map from string keys to ResultBean entries, each
 * holding a province name, a province code and a list of CitysBean city records. Field names
 * double as JSON keys, which is why they keep underscores, and the one key that is a Java keyword
 * is renamed with an annotation. The classes only hold data, and callers read them through the
 * getters after deserialization.
 */
package com.zentera.vehiclenetwork.model.queryviolation;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonModel {


    /**
     * Starts as an empty HashMap, so getCity returns an empty map rather than null until setCity
     * or Gson puts a different value here.
     */
    private Map<String, ResultBean> city = new HashMap<>();

    public Map<String, ResultBean> getCity() {
        return city;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later edits to that map show through getCity;
     * a null argument is stored as is.
     */
    public void setCity(Map<String, ResultBean> city) {
        this.city = city;
    }

    public static class ResultBean {
        /**
         * Unlike city, this has no default and stays null when the key is absent, so callers must
         * check before iterating.
         */
        private List<CitysBean> citys;
        private String province;
        private String province_code;

        public List<CitysBean> getCitys() {
            return citys;
        }

        public void setCitys(List<CitysBean> cityList) {
            this.citys = cityList;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvince_code() {
            return province_code;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }

        /**
         * The int fields default to 0 when their keys are missing, so a 0 cannot be told apart
         * from an absent value; the String fields default to null.
         */
        public static class CitysBean {
            private String abbr;
            private String city_code;
            private String city_name;
            // "class" is a Java keyword, so the JSON key is mapped explicitly
            @SerializedName("class")
            private int classX;
            /**
             * Binds to a key spelled classa, which is separate from the renamed class key above.
             */
            private int classa;
            private int classno;
            private String engine;
            private int engineno;
            private String regist;
            private String registno;

            public String getAbbr() {
                return abbr;
            }

            public void setAbbr(String abbr) {
                this.abbr = abbr;
            }

            public String getCity_code() {
                return city_code;
            }

            public void setCity_code(String city_code) {
                this.city_code = city_code;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public int getClassX() {
                return classX;
            }

            public void setClassX(int classX) {
                this.classX = classX;
            }

            public int getClassa() {
                return classa;
            }

            public void setClassa(int classa) {
                this.classa = classa;
            }

            public int getClassno() {
                return classno;
            }

            public void setClassno(int classno) {
                this.classno = classno;
            }

            public String getEngine() {
                return engine;
            }

            public void setEngine(String engine) {
                this.engine = engine;
            }

            public int getEngineno() {
                return engineno;
            }

            public void setEngineno(int engineno) {
                this.engineno = engineno;
            }

            public String getRegist() {
                return regist;
            }

            public void setRegist(String regist) {
                this.regist = regist;
            }

            public String getRegistno() {
                return registno;
            }

            public void setRegistno(String registno) {
                this.registno = registno;
            }
        }
    }
}
