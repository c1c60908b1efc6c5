/*
 * Maps the city JSON onto typed fields. ResultBean holds one field per province key, each named
 * exactly like its JSON key, and every province type inherits province, province_code and citys
 * from ProvinceBean. To collect every city, a reader walks ResultBean's getters and then each
 * province's getCitys. A province missing from the JSON leaves its getter returning null. Adding a
 * province takes a field, a getter and an empty subclass.
 */
package com.zentera.vehiclenetwork.model.queryviolation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the violation city list (the JSON file named by breakrulecity's city_json_url).
 * Only "result" is read: one entry per province key, each with its name, code and cities. The 21
 * province types share one shape, so each is an empty subclass of ProvinceBean; XXBean.CitysBean
 * names the inherited city type.
 */
public class BreakRuleCityFormatModel {

    /**
     * result is the only mapped field, so other top-level keys in the JSON are skipped during
     * parsing.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private BJBean BJ;
        private CQBean CQ;
        private FBBean FB;
        private FJBean FJ;
        private GDBean GD;
        private GXBean GX;
        private HANBean HAN;
        private HLJBean HLJ;
        private HNBean HN;
        private HUNBean HUN;
        private JLBean JL;
        private JSBean JS;
        private LNBean LN;
        private NXBean NX;
        private QHBean QH;
        private SXBean SX;
        private SDBean SD;
        private SHBean SH;
        private XSBean XS;
        private YNBean YN;
        private ZJBean ZJ;

        public BJBean getBJ() {
            return BJ;
        }

        public CQBean getCQ() {
            return CQ;
        }

        public FBBean getFB() {
            return FB;
        }

        public FJBean getFJ() {
            return FJ;
        }

        public GDBean getGD() {
            return GD;
        }

        public GXBean getGX() {
            return GX;
        }

        public HANBean getHAN() {
            return HAN;
        }

        public HLJBean getHLJ() {
            return HLJ;
        }

        public HNBean getHN() {
            return HN;
        }

        public HUNBean getHUN() {
            return HUN;
        }

        public JLBean getJL() {
            return JL;
        }

        public JSBean getJS() {
            return JS;
        }

        public LNBean getLN() {
            return LN;
        }

        public NXBean getNX() {
            return NX;
        }

        public QHBean getQH() {
            return QH;
        }

        public SXBean getSX() {
            return SX;
        }

        public SDBean getSD() {
            return SD;
        }

        public SHBean getSH() {
            return SH;
        }

        public XSBean getXS() {
            return XS;
        }

        public YNBean getYN() {
            return YN;
        }

        public ZJBean getZJ() {
            return ZJ;
        }

        /**
         * The empty subclasses only give each key its own type. All fields and behaviour come from
         * ProvinceBean, so a change there applies to every province at once.
         */
        public static class BJBean extends ProvinceBean {
        }
        public static class CQBean extends ProvinceBean {
        }
        public static class FBBean extends ProvinceBean {
        }
        public static class FJBean extends ProvinceBean {
        }
        public static class GDBean extends ProvinceBean {
        }
        public static class GXBean extends ProvinceBean {
        }
        public static class HANBean extends ProvinceBean {
        }
        public static class HLJBean extends ProvinceBean {
        }
        public static class HNBean extends ProvinceBean {
        }
        public static class HUNBean extends ProvinceBean {
        }
        public static class JLBean extends ProvinceBean {
        }
        public static class JSBean extends ProvinceBean {
        }
        public static class LNBean extends ProvinceBean {
        }
        public static class NXBean extends ProvinceBean {
        }
        public static class QHBean extends ProvinceBean {
        }
        public static class SXBean extends ProvinceBean {
        }
        public static class SDBean extends ProvinceBean {
        }
        public static class SHBean extends ProvinceBean {
        }
        public static class XSBean extends ProvinceBean {
        }
        public static class YNBean extends ProvinceBean {
        }
        public static class ZJBean extends ProvinceBean {
        }
    }

    /**
     * Shared shape of a province entry; province_code is kept as text, exactly as it appears in
     * the JSON.
     */
    public static class ProvinceBean {
        private String province;
        private String province_code;
        /**
         * citys is null, not empty, when a province entry has no citys key, so code iterating it
         * must check first.
         */
        private List<CitysBean> citys;

        public String getProvince() {
            return province;
        }

        public String getProvince_code() {
            return province_code;
        }

        public List<CitysBean> getCitys() {
            return citys;
        }

        /**
         * Flags (engine, classa, class) are "0"/"1"; engineno and classno are digit counts, "0"
         * meaning the whole number.
         */
        public static class CitysBean {
            private String abbr;
            private String city_name;
            private String city_code;
            /**
             * Flags and digit counts stay strings, so readers compare them to "1" or parse them.
             * For example, engine "1" with engineno "6" asks for six digits of the engine number,
             * and engineno "0" asks for all of it.
             */
            private String engine;
            private String engineno;
            private String classa;
            private String classno;
            /**
             * class is a Java keyword, so the field is named classX and the annotation maps the
             * JSON key "class" onto it. Without the annotation, classX would always be null.
             */
            @SerializedName("class")
            private String classX;

            public String getAbbr() {
                return abbr;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getCity_code() {
                return city_code;
            }

            public String getEngine() {
                return engine;
            }

            public String getEngineno() {
                return engineno;
            }

            public String getClassa() {
                return classa;
            }

            public String getClassno() {
                return classno;
            }

            public String getClassX() {
                return classX;
            }
        }
    }
}
