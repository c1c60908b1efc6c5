/*
 * Builds a per-province lookup from the city data held in PersonalInfoCache, stores it back in the
 * cache and then notifies a callback. saveProvinces reads one cached ResultBean and visits its 21
 * province beans in a fixed order. For each non-null bean it builds a BreakRuleProvinceModel and
 * puts it under a fixed short key such as BJ or ZJ. City rows are copied into that model only when
 * the bean's province name equals the literal written for that key. The only shared state is the
 * cache and the callback given to the constructor, and each run goes read, build, store, notify.
 */
package com.zentera.vehiclenetwork.view.queryviolation.carinformtaion;

import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.model.queryviolation.BreakRuleCityFormatModel;
import com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel.BreakRuleCitysModel;
import com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel.BreakRuleProvinceModel;
import com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel.BreakRuleProvincesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no province data between calls. Each saveProvinces run builds a brand-new map from the
 * cache and passes a freshly built model to PersonalInfoCache.setBreakRuleProvinces, so one loader
 * instance can be run again after the cached city data changes.
 */
public class BreakRuleProvinceLoader {
    /**
     * Receiver that is told the province model has been stored. It is assigned once by the
     * constructor and invoked once at the end of each saveProvinces run that completes without an
     * exception. If it is null, the run throws NullPointerException at the last step, after the
     * cache write has already happened.
     */
    ProvinceLoadCallback callback;

    /**
     * Only keeps the callback and does no loading, so the caller must invoke saveProvinces itself
     * to get onProvincesReady.
     */
    public BreakRuleProvinceLoader(ProvinceLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs synchronously on the caller's thread in a single pass.
     * PersonalInfoCache.getBreakRuleCity() must return a non-null ResultBean, because getBJ is
     * called on it without a check. A null value throws NullPointerException before any entry is
     * made, and the cache write and callback are then skipped.
     */
    public void saveProvinces() {
        // This container receives the map only at the very end, once every province slot has been
        // examined.
        BreakRuleProvincesModel breakRuleProvincesModel = new BreakRuleProvincesModel();//所有省份
        // Keys are the fixed short code strings of the slots. All 21 literals are distinct, so no
        // put in one run overwrites another. A slot whose bean is null gets no key at all rather
        // than an empty entry.
        Map<String, BreakRuleProvinceModel> map = new HashMap<>();

        // Raw city data from the cache. Every bean getter below reads from this one object, so all
        // slots come from the same snapshot.
        BreakRuleCityFormatModel.ResultBean resultBean = PersonalInfoCache.getBreakRuleCity();

        // Each slot has the same shape: fetch the typed bean, skip it if null, copy name and code,
        // then fill cities only on a name match. Every slot has its own nested bean and CitysBean
        // type, which is why the steps are written out once per province instead of in a shared
        // loop.
        BreakRuleCityFormatModel.ResultBean.BJBean BJBean = resultBean.getBJ();
        // A null bean means the cached data holds nothing for this slot, and the method moves on
        // without touching the BJ key.
        if (null != BJBean) {
            String province = BJBean.getProvince();
            String province_code = BJBean.getProvince_code();

            // Name and code are copied before the name check. A slot whose name does not match
            // still yields a model with province and province_code set, but setCity_size and
            // setArrayList are never called on it.
            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // The literal sits on the left, so a null province name gives false instead of a
            // NullPointerException. Only an exact match with 北京 lets the BJ cities be copied.
            if ("北京".equals(province)) {
                // In a matched branch, getCitys must not return null, because size() is called on
                // the result straight away.
                List<BreakRuleCityFormatModel.ResultBean.BJBean.CitysBean> citysBeen = BJBean.getCitys();
                // The count is taken from the source list before copying and equals the number of
                // rows the loop adds. For example, 3 source cities give city_size 3 and an
                // ArrayList of 3 models.
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                // The index loop copies in list order, so position i in the new list matches
                // position i in the source. An empty source gives city_size 0 and an empty
                // ArrayList that is still attached.
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.BJBean.CitysBean bean = citysBeen.get(i);
                    // A new BreakRuleCitysModel is made per source city, and eight values are
                    // copied one to one. No source object is placed in the new list.
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    // The source getter is getEngineno and the target setter is setEngineo. The
                    // value passes through unchanged.
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                // The list is attached only after the loop ends, so the model never holds a partly
                // filled list from this method.
                breakRuleProvinceModel.setArrayList(arrayList);
            }

            // The model is stored under BJ whenever the bean was non-null, whether or not the name
            // matched.
            map.put("BJ", breakRuleProvinceModel);
        }

        // CQ slot. It uses the same null check, copy and match steps as BJ, with the CQBean nested
        // types.
        BreakRuleCityFormatModel.ResultBean.CQBean CQBean = resultBean.getCQ();
        if (null != CQBean) {
            String province = CQBean.getProvince();
            String province_code = CQBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // Cities are copied only when the name is exactly 重庆. Any other value, null included,
            // leaves the CQ model without a city list.
            if ("重庆".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.CQBean.CitysBean> citysBeen = CQBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                // If CQ holds 1 city, the loop runs once, city_size is 1 and the list holds one
                // model.
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.CQBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // The map is created fresh on each call, so no CQ entry from an earlier run can
            // survive into this one.
            map.put("CQ", breakRuleProvinceModel);
        }

        // FB slot, paired with the literal 湖北. The key is fixed in code and not derived from the
        // province name, so a change in the cached name text cannot move the entry to another key.
        BreakRuleCityFormatModel.ResultBean.FBBean FBBean = resultBean.getFB();
        if (null != FBBean) {
            String province = FBBean.getProvince();
            String province_code = FBBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // A cached name that differs from 湖北 by even one character, such as extra whitespace,
            // fails equals, and the FB model is stored with no cities.
            if ("湖北".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.FBBean.CitysBean> citysBeen = FBBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.FBBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    // As in every slot, getEngineno feeds setEngineo.
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // The entry is written under FB only when FBBean was non-null.
            map.put("FB", breakRuleProvinceModel);
        }

        // FJ slot, matched against the literal 福建.
        BreakRuleCityFormatModel.ResultBean.FJBean FJBean = resultBean.getFJ();
        if (null != FJBean) {
            String province = FJBean.getProvince();
            String province_code = FJBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // A mismatch here leaves the FJ model with only name and code, the same partial state
            // as in the other slots.
            if ("福建".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.FJBean.CitysBean> citysBeen = FJBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                // Work per slot grows linearly with its city count. size() is re-read on each
                // pass, but the source list is not modified during the copy.
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.FJBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // The FJ entry exists in the map only if the cache supplied an FJBean.
            map.put("FJ", breakRuleProvinceModel);
        }

        // GD slot, matched against the literal 广东.
        BreakRuleCityFormatModel.ResultBean.GDBean GDBean = resultBean.getGD();
        if (null != GDBean) {
            String province = GDBean.getProvince();
            String province_code = GDBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // Only an exact match with 广东 copies the city rows.
            if ("广东".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.GDBean.CitysBean> citysBeen = GDBean.getCitys();
                // For example, 21 GD cities give city_size 21 and a 21-element list in the same
                // order as getCitys.
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.GDBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // GD is stored even with no city list when the name did not match.
            map.put("GD", breakRuleProvinceModel);
        }

        // GX slot, matched against the literal 广西.
        BreakRuleCityFormatModel.ResultBean.GXBean GXBean = resultBean.getGX();
        if (null != GXBean) {
            String province = GXBean.getProvince();
            String province_code = GXBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // A null or different name skips the copy, and the GX model keeps only name and code.
            if ("广西".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.GXBean.CitysBean> citysBeen = GXBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.GXBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    // classa, classno and classX are copied as three separate values, each from
                    // its own getter.
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // GX is a distinct key, so this put never overwrites the GD entry above.
            map.put("GX", breakRuleProvinceModel);
        }

        // HAN is a three-letter key, unlike most of the two-letter ones. HashMap matches keys by
        // equals, so a reader of this map must use the exact string HAN.
        BreakRuleCityFormatModel.ResultBean.HANBean HANBean = resultBean.getHAN();
        if (null != HANBean) {
            String province = HANBean.getProvince();
            String province_code = HANBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // The literal for HAN is 海南, and only an exact match copies cities.
            if ("海南".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.HANBean.CitysBean> citysBeen = HANBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.HANBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // The HAN entry is added only when HANBean was non-null.
            map.put("HAN", breakRuleProvinceModel);
        }

        // HLJ slot, another three-letter key, matched against the literal 黑龙江.
        BreakRuleCityFormatModel.ResultBean.HLJBean HLJBean = resultBean.getHLJ();
        if (null != HLJBean) {
            String province = HLJBean.getProvince();
            String province_code = HLJBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // A mismatched name leaves city_size and the list unset for HLJ.
            if ("黑龙江".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.HLJBean.CitysBean> citysBeen = HLJBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.HLJBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // The model goes under HLJ regardless of the name check.
            map.put("HLJ", breakRuleProvinceModel);
        }

        // HN and HUN are separate keys with separate literals, 河南 and 湖南. Swapping the literals
        // would route one province's cities under the other's key.
        BreakRuleCityFormatModel.ResultBean.HNBean HNBean = resultBean.getHN();
        if (null != HNBean) {
            String province = HNBean.getProvince();
            String province_code = HNBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // City rows are copied for HN only when the name equals 河南.
            if ("河南".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.HNBean.CitysBean> citysBeen = HNBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.HNBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // The HN entry is independent of the HUN entry written next.
            map.put("HN", breakRuleProvinceModel);
        }

        // HUN slot, matched against the literal 湖南.
        BreakRuleCityFormatModel.ResultBean.HUNBean HUNBean = resultBean.getHUN();
        if (null != HUNBean) {
            String province = HUNBean.getProvince();
            String province_code = HUNBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // Only 湖南 opens the copy branch for HUN.
            if ("湖南".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.HUNBean.CitysBean> citysBeen = HUNBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.HUNBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // HUN is stored even with no cities if the name check failed.
            map.put("HUN", breakRuleProvinceModel);
        }

        // JL slot, matched against the literal 吉林.
        BreakRuleCityFormatModel.ResultBean.JLBean JLBean = resultBean.getJL();
        if (null != JLBean) {
            String province = JLBean.getProvince();
            String province_code = JLBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // The left-side literal keeps a null JL name from throwing here.
            if ("吉林".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.JLBean.CitysBean> citysBeen = JLBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.JLBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // The JL entry appears only when JLBean was supplied.
            map.put("JL", breakRuleProvinceModel);
        }

        // JS slot, matched against the literal 江苏.
        BreakRuleCityFormatModel.ResultBean.JSBean JSBean = resultBean.getJS();
        if (null != JSBean) {
            String province = JSBean.getProvince();
            String province_code = JSBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // For JS, a matched name with an empty city list still sets city_size 0 and an empty
            // list.
            if ("江苏".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.JSBean.CitysBean> citysBeen = JSBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.JSBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // JS is stored under its own key, with no effect on other slots.
            map.put("JS", breakRuleProvinceModel);
        }

        // LN slot, matched against the literal 辽宁.
        BreakRuleCityFormatModel.ResultBean.LNBean LNBean = resultBean.getLN();
        if (null != LNBean) {
            String province = LNBean.getProvince();
            String province_code = LNBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // A mismatch leaves the LN model with only name and code.
            if ("辽宁".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.LNBean.CitysBean> citysBeen = LNBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.LNBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // The LN entry is written only for a non-null LNBean.
            map.put("LN", breakRuleProvinceModel);
        }

        // NX slot, matched against the literal 宁夏.
        BreakRuleCityFormatModel.ResultBean.NXBean NXBean = resultBean.getNX();
        if (null != NXBean) {
            String province = NXBean.getProvince();
            String province_code = NXBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // Only an exact 宁夏 match copies NX cities.
            if ("宁夏".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.NXBean.CitysBean> citysBeen = NXBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.NXBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // NX is stored whether or not its cities were copied.
            map.put("NX", breakRuleProvinceModel);
        }

        // QH slot, matched against the literal 青海.
        BreakRuleCityFormatModel.ResultBean.QHBean QHBean = resultBean.getQH();
        if (null != QHBean) {
            String province = QHBean.getProvince();
            String province_code = QHBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // A null QH name compares false here and skips the copy.
            if ("青海".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.QHBean.CitysBean> citysBeen = QHBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.QHBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // The QH entry exists only when QHBean was non-null.
            map.put("QH", breakRuleProvinceModel);
        }

        // SX pairs with the literal 陕西, while XS further down pairs with 山西. The two keys are easy
        // to swap when editing.
        BreakRuleCityFormatModel.ResultBean.SXBean SXBean = resultBean.getSX();
        if (null != SXBean) {
            String province = SXBean.getProvince();
            String province_code = SXBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // Cities are copied for SX only when the name is exactly 陕西.
            if ("陕西".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.SXBean.CitysBean> citysBeen = SXBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.SXBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // SX and XS are distinct keys, so both can be present in the same map.
            map.put("SX", breakRuleProvinceModel);
        }

        // SD slot, matched against the literal 山东.
        BreakRuleCityFormatModel.ResultBean.SDBean SDBean = resultBean.getSD();
        if (null != SDBean) {
            String province = SDBean.getProvince();
            String province_code = SDBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // A non-matching SD name leaves the model without a city list.
            if ("山东".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.SDBean.CitysBean> citysBeen = SDBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.SDBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // SD is stored under its key whenever SDBean was non-null.
            map.put("SD", breakRuleProvinceModel);
        }

        // SH slot, matched against the literal 上海.
        BreakRuleCityFormatModel.ResultBean.SHBean SHBean = resultBean.getSH();
        if (null != SHBean) {
            String province = SHBean.getProvince();
            String province_code = SHBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // Only 上海 lets the SH cities be copied.
            if ("上海".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.SHBean.CitysBean> citysBeen = SHBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.SHBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // The SH entry is skipped entirely if SHBean was null.
            map.put("SH", breakRuleProvinceModel);
        }

        // XS slot, matched against the literal 山西, not to be confused with SX above.
        BreakRuleCityFormatModel.ResultBean.XSBean XSBean = resultBean.getXS();
        if (null != XSBean) {
            String province = XSBean.getProvince();
            String province_code = XSBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // A mismatch leaves XS with only name and code set.
            if ("山西".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.XSBean.CitysBean> citysBeen = XSBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.XSBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // XS is written even when the name check failed.
            map.put("XS", breakRuleProvinceModel);
        }

        // YN slot, matched against the literal 云南.
        BreakRuleCityFormatModel.ResultBean.YNBean YNBean = resultBean.getYN();
        if (null != YNBean) {
            String province = YNBean.getProvince();
            String province_code = YNBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // Only an exact 云南 match copies YN cities.
            if ("云南".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.YNBean.CitysBean> citysBeen = YNBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.YNBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // The YN entry exists only for a non-null YNBean.
            map.put("YN", breakRuleProvinceModel);
        }

        // ZJ is the last of the 21 slots, matched against the literal 浙江.
        BreakRuleCityFormatModel.ResultBean.ZJBean ZJBean = resultBean.getZJ();
        if (null != ZJBean) {
            String province = ZJBean.getProvince();
            String province_code = ZJBean.getProvince_code();

            BreakRuleProvinceModel breakRuleProvinceModel = new BreakRuleProvinceModel();
            breakRuleProvinceModel.setProvince(province);
            breakRuleProvinceModel.setProvince_code(province_code);

            // A null or different ZJ name skips the city copy.
            if ("浙江".equals(province)) {
                List<BreakRuleCityFormatModel.ResultBean.ZJBean.CitysBean> citysBeen = ZJBean.getCitys();
                breakRuleProvinceModel.setCity_size(citysBeen.size());
                ArrayList<BreakRuleCitysModel> arrayList = new ArrayList<>();
                for (int i = 0; i < citysBeen.size(); i++) {
                    BreakRuleCityFormatModel.ResultBean.ZJBean.CitysBean bean = citysBeen.get(i);
                    BreakRuleCitysModel breakRuleCitysModel = new BreakRuleCitysModel();
                    breakRuleCitysModel.setAbbr(bean.getAbbr());
                    breakRuleCitysModel.setCity_name(bean.getCity_name());
                    breakRuleCitysModel.setCity_code(bean.getCity_code());
                    breakRuleCitysModel.setEngineo(bean.getEngineno());
                    breakRuleCitysModel.setEngine(bean.getEngine());
                    breakRuleCitysModel.setClassa(bean.getClassa());
                    breakRuleCitysModel.setClassno(bean.getClassno());
                    breakRuleCitysModel.setClassX(bean.getClassX());
                    arrayList.add(breakRuleCitysModel);
                }
                breakRuleProvinceModel.setArrayList(arrayList);
            }
            // After this put, the map holds between 0 and 21 entries, one for each non-null bean.
            map.put("ZJ", breakRuleProvinceModel);
        }

        // The map is handed over only after all 21 slots are processed, so the container never
        // receives a partly built map from this method.
        breakRuleProvincesModel.setMap(map);
        // The cache write comes before the callback, so by the time onProvincesReady runs,
        // setBreakRuleProvinces has already received this run's model.
        PersonalInfoCache.setBreakRuleProvinces(breakRuleProvincesModel);

        // Called last and only if nothing above threw. An exception in any slot, such as a null
        // city list in a matched branch, skips both the cache write and this call.
        callback.onProvincesReady();
    }
}
