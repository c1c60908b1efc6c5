/*
 * Collects the vehicle details a traffic-violation query needs and hands them to a result screen.
 * onCreate builds the views and picks a mode from the "intentType" extra, which decides whether
 * the plate entry or a passed-in car number is shown. applyProvinceRules looks up the chosen city
 * in the cached province rules. It sets the engine and frame flags, the digit counts and the city
 * code, and with them the visibility, hints and spacing of the engine and frame fields. It runs
 * when the provinces finish loading and again when a city is picked through onActivityResult. A
 * query click reads those shared fields to decide which inputs are mandatory, then openResult
 * navigates and closes this screen; the Beijing city text takes a separate path, validateAndQuery,
 * with fixed values.
 */
package com.zentera.vehiclenetwork.view.queryviolation.carinformtaion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel.BreakRuleCitysModel;
import com.zentera.vehiclenetwork.model.queryviolation.breakrulemodel.BreakRuleProvinceModel;
import com.zentera.vehiclenetwork.model.user.InputValidator;
import com.zentera.vehiclenetwork.presenter.queryviolation.CarInformationPresenter;
import com.zentera.vehiclenetwork.ui.component.ActionCallback;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainButtonView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValidatedEditView;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.ImageDialog;
import com.zentera.vehiclenetwork.util.SettingsStore;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.util.WeekPickerDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import android.text.InputType;

/**
 * 查询违章车辆信息界面
 */

public class CarInformationActivity extends BaseActivity implements LayoutItem.ClickListener, ProvinceLoadCallback {

    /**
     * Compared by identity in onClick2, together with cityPickRow and provinceRow, to tell which
     * view was clicked.
     */
    private PlainButtonView queryButton;

    /**
     * State shared between the handlers. cityCode, frameFlag and frameDigits come from the
     * matching city entry in applyProvinceRules, and plateFull is the province text followed by
     * the typed plate, e.g. "京" plus "A12345" gives "京A12345".
     */
    private String selectedCityName, cityCode, carNumber, frameFlag, plateFull;
    /**
     * Values held until a city rule matches. engineFlag "8" is neither "0" nor "1", so neither
     * engine branch fires on it. frameFlag has no default, so it stays null, and the non-Beijing
     * query path then shows the unsupported-city toast.
     */
    private String engineFlag = "8", engineDigits = "1", frameDigits = "0";
    private TextWidget cityText, carNumberText, provinceText, engineLabel, frameLabel;
    private ValidatedEditView engineInput, frameInput, plateInput;
    private ImageWidget engineHelpIcon, frameHelpIcon;
    private CardItemView plateRow, provinceRow;
    private CardItemView  cityPickRow, engineRow, frameRow;
    private TextWidget plateLabel;
    private BreakRuleProvinceModel provinceSelectedBean;
    private String plateProvince, plateNumber, engineNumber, frameNumber, cityName;

    /**
     * Query path used when the city text is exactly "北京". It fixes the city name, plate province
     * and city code to constants instead of reading the province picker or the city rules. It then
     * checks only the plate and engine inputs before calling openResult.
     */
    private void validateAndQuery() {

        cityName = "北京";
        plateProvince = "京";
        // The plate is read from the input, but plateFull always gets the fixed "京" prefix here,
        // whatever the province picker shows.
        plateNumber = plateInput.getText2().toString();
        plateFull = plateProvince + plateNumber;
        engineNumber = engineInput.getText2().toString();
        cityCode = "BJ";
        // An empty car number means the plate-entry mode is in use; a non-empty one was filled
        // from the intent in onCreate.
        carNumber = carNumberText.getText2().toString();
        engineInput.setActionListener(8, new ActionCallback() {
            @Override
            public void perform() {
            }
        });
        InputValidator.validate(frameNumber);

        // With no car number, both plate and engine must be typed.
        if (carNumber.isEmpty()) {
            if (!plateNumber.isEmpty() && !engineNumber.isEmpty()) {
                // The plate without its province prefix must be exactly six characters: "A12345"
                // passes to openResult, while "A1234" or "A123456" only shows the error toast.
                if (plateNumber.length() != 6) {
                    ToastUtil.show(CarInformationActivity.this, "车牌号错误，是无法进行查询滴！");
                } else {
                    openResult();
                }
            } else
                ToastUtil.show(CarInformationActivity.this, "车牌号或发动机号没有输入，无法查询");
        } else {
            // With a car number already known, the plate is not checked at all; only an empty
            // engine number blocks the query.
            if (engineNumber.isEmpty()) {
                ToastUtil.show(CarInformationActivity.this, "发动机号为空");
            } else {
                openResult();
            }
        }
    }

    /**
     * Scans every province in the cached rules and every city in it for a name equal to the
     * current city text. For each match it copies that city's code, frame and engine flags and
     * digit counts into the fields, then shows or hides the engine and frame rows to fit. The
     * loops do not stop at a match, so every matching entry is applied in turn and the last one
     * wins. When nothing matches, the fields, hints and visibility stay as they were.
     */
    private void applyProvinceRules() {
        Map<String, BreakRuleProvinceModel> map = PersonalInfoCache.getBreakRuleProvinces().getMap();
        Set<String> keySet = map.keySet();
        // An empty map skips all work, leaving the defaults from the field declarations in place.
        if (!keySet.isEmpty()) {
            for (String key : keySet) {
                // Reassigned for every province visited, not only for the one whose city matches.
                provinceSelectedBean = map.get(key);
                ArrayList<BreakRuleCitysModel> arrayList = provinceSelectedBean.getArrayList();
                for (int i = 0; i < arrayList.size(); i++) {
                    BreakRuleCitysModel bean = arrayList.get(i);
                    selectedCityName = bean.getCity_name();
                    // Re-read for each city because the comparison is against the text currently
                    // shown in the city picker, as set by onCreate or onActivityResult.
                    String inputCityName = cityText.getText2().toString();
                    if (selectedCityName.equals(inputCityName)) {
                        cityCode = bean.getCity_code();
                        frameDigits = bean.getClassno();
                        bean.getClassX();
                        // A missing frame flag is treated as "0", so such a city hides the frame
                        // row and the query path does not require a frame number.
                        if (bean.getClassa() != null) {
                            frameFlag = bean.getClassa();
                        } else {
                            frameFlag = "0";
                        }

                        Log.e("====", "mClassa" + frameFlag + "mclassno===" + frameDigits);
                        // The engine flag and digit count are copied as given, with no null
                        // default like the frame flag gets.
                        engineFlag = bean.getEngine();
                        engineDigits = bean.getEngineo();
                        Log.e("===", "mEngine==" + engineFlag + "engineo===" + engineDigits);

                        // 查询城市无发动机信息
                        if (engineFlag.equals("0")) {
                            engineLabel.setVisibility2(View.INVISIBLE);
                            engineRow.setVisibility2(View.INVISIBLE);
                            engineHelpIcon.setVisibility2(View.INVISIBLE);

                        } else if (engineFlag.equals("1")) {  // 当查询的城市需要发动机号
                            engineLabel.setVisibility2(View.VISIBLE);
                            engineRow.setVisibility2(View.VISIBLE);
                            engineHelpIcon.setVisibility2(View.VISIBLE);
                            // A digit count of "0" asks for the whole number; any other count is
                            // shown as a suffix length, e.g. "6" yields the hint "请输入发动机号后6位".
                            if (engineDigits.equals("0")) {
                                engineInput.setHint2("请输入全部发动机号");
                            } else {
                                engineInput.setHint2("请输入发动机号后" + engineDigits + "位");
                            }
                        }
                        // A flag other than "0" or "1" matches neither branch, so the frame row
                        // keeps its previous visibility.
                        if (frameFlag.equals("0")) { // 查询城市无车架号
                            frameLabel.setVisibility2(View.INVISIBLE);
                            frameRow.setVisibility2(View.INVISIBLE);
                            frameHelpIcon.setVisibility2(View.INVISIBLE);
                        } else if (frameFlag.equals("1")) {
                            frameLabel.setVisibility2(View.VISIBLE);
                            frameRow.setVisibility2(View.VISIBLE);
                            frameHelpIcon.setVisibility2(View.VISIBLE);
                            // Same digit-count rule as the engine hint: "0" asks for the full
                            // frame number, e.g. "4" asks for its last 4 characters.
                            if (frameDigits.equals("0")) {
                                frameInput.setHint2("请输入全部车架号");
                            } else {
                                frameInput.setHint2("请输入车架号后" + frameDigits + "位");
                            }
                            // The frame label and row are both anchored below the city picker, so
                            // their top margins decide where they stack. With the engine row
                            // hidden they take its slot, margins 48 and 25, the same values the
                            // engine label and row use. With the engine row shown they sit one row
                            // lower, at 113 and 91.
                            if (engineFlag.equals("0")) { // 查询城市无发动机号
                                frameLabel.setTopMargin(48);
                                frameRow.setTopMargin(25);
                            } else if (engineFlag.equals("1")) {  // 当查询的城市需要发动机号
                                frameLabel.setTopMargin(113);
                                frameRow.setTopMargin(91);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onProvincesReady() {
        // Called once the provinces have loaded, so the rules for the city received in the intent
        // can be applied.
        applyProvinceRules();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: every widget field used below and in the click handlers is created here,
        // and each would still be null before this call.
        buildViews();
        InputValidator.validate(plateInput.getText2().toString());
        // This activity is the single click listener for these three views; onClick2 tells them
        // apart by comparing the clicked item with each field.
        queryButton.setOnClickListener2(this);
        cityPickRow.setOnClickListener2(this);
        provinceRow.setOnClickListener2(this);
        Intent intent = getIntent();
        // Any value other than the two handled below, null included, leaves every row in the
        // visibility buildViews set, so the plate, engine and frame rows all stay hidden.
        String intentType = intent.getStringExtra("intentType");
        // Violation mode: the car number and city come from the intent, the province and plate
        // pickers are hidden, and the engine and frame rows wait for the city rules.
        if ("queryViolation".equals(intentType)) {
            carNumber = intent.getStringExtra("carNumber");
            carNumberText.setText2(carNumber);
            provinceRow.setVisibility2(View.INVISIBLE);
            plateRow.setVisibility2(View.INVISIBLE);
            cityText.setText2(intent.getStringExtra("city"));
            // The presenter is built with this activity, which also implements
            // ProvinceLoadCallback, so the province rules can be applied through onProvincesReady
            // once loading ends.
            new CarInformationPresenter(this, this).loadCities();
        } else if ("queryButton".equals(intentType)) {
            provinceRow.setVisibility2(View.VISIBLE);
            plateRow.setVisibility2(View.VISIBLE);
            carNumberText.setVisibility2(View.INVISIBLE);
            engineLabel.setVisibility2(View.VISIBLE);
            engineRow.setVisibility2(View.VISIBLE);
            engineHelpIcon.setVisibility2(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick2(LayoutItem view) {
        // The query handler splits on the city text: "北京" goes to validateAndQuery, and every
        // other city goes through the flags set by applyProvinceRules.
        if (queryButton == view) {
            cityName = cityText.getText2().toString();
            if (cityName.equals("北京")) {
                validateAndQuery();
            } else {
                SettingsStore preferencesStore = SharedPreferenceStore.getInstance(this);
                String successCity = preferencesStore.getString2("successCity", "");
                // The non-Beijing query only proceeds when the stored "successCity" preference
                // holds exactly the string "successCity"; with any other value, including the ""
                // default, the click does nothing and shows no message.
                if ("successCity".equals(successCity)) {
                    // Null flags mean no city rule has matched yet. This is the case for frameFlag
                    // until applyProvinceRules finds the city, and then the unsupported-city toast
                    // is shown.
                    if (frameFlag != null && engineFlag != null) {
                        plateProvince = provinceText.getText2().toString();
                        plateNumber = plateInput.getText2().toString();
                        InputValidator.validate(plateNumber);
                        frameNumber = frameInput.getText2().toString();
                        InputValidator.validate(frameNumber);
                        engineNumber = engineInput.getText2().toString();
                        InputValidator.validate(engineNumber);
                        // The province here comes from the picker text, unlike the Beijing path,
                        // e.g. picking "沪" with plate "B12345" gives "沪B12345".
                        plateFull = plateProvince + plateNumber;
                        carNumber = carNumberText.getText2().toString();
                        // 查询城市只需要发动机号
                        if (engineFlag.equals("1") && frameFlag.equals("0")) {
                            // A digit count of "0" passes 8 to the engine input; any other count
                            // is parsed and passed as is.
                            if (engineDigits.equals("0")) {
                                engineInput.setActionListener(8, new ActionCallback() {
                                    @Override
                                    public void perform() {
                                    }
                                });
                            } else {
                                // Integer.valueOf throws NumberFormatException if the city rule's
                                // digit count is not a decimal number, so that value must stay
                                // numeric.
                                engineInput.setActionListener(Integer.valueOf(engineDigits), new ActionCallback() {
                                    @Override
                                    public void perform() {
                                    }
                                });
                            }
                            // Engine-only city: with no car number, both the engine number and the
                            // full plate must be non-empty and the typed plate must be six
                            // characters; with a car number, only the engine number is required.
                            if (carNumber.isEmpty()) {
                                if (!engineNumber.isEmpty() && !plateFull.isEmpty()) {
                                    if (plateNumber.length() != 6) {
                                        ToastUtil.show(CarInformationActivity.this, "车牌号错误，是无法进行查询滴！");
                                    } else {
                                        openResult();
                                    }
                                } else
                                    ToastUtil.show(CarInformationActivity.this, "车牌号或发动机号没有输入，无法查询");
                            } else {
                                if (engineNumber.isEmpty()) {
                                    ToastUtil.show(CarInformationActivity.this, "车牌号或发动机号没有输入，无法查询");
                                } else {
                                    openResult();
                                }
                            }
                        } else if (frameFlag.equals("1") && engineFlag.equals("0")) {
                            // A frame digit count of "0" passes 17 to the frame input; otherwise
                            // the parsed count is passed, under the same numeric rule as the
                            // engine count.
                            if (frameDigits.equals("0")) {
                                frameInput.setActionListener(17, new ActionCallback() {
                                    @Override
                                    public void perform() {
                                    }
                                });
                            } else {
                                frameInput.setActionListener(Integer.valueOf(frameDigits), new ActionCallback() {
                                    @Override
                                    public void perform() {
                                    }
                                });
                            }
                            if (carNumber.isEmpty()) {
                                if (!frameNumber.isEmpty() && !plateFull.isEmpty()) {
                                    if (plateNumber.length() != 6) {
                                        ToastUtil.show(CarInformationActivity.this, "主人，车牌号错误，是无法进行查询滴！");
                                    } else {
                                        openResult();
                                    }
                                } else
                                    ToastUtil.show(CarInformationActivity.this, "车牌号或车架号没有输入，无法查询");
                            } else {
                                if (frameNumber.isEmpty()) {
                                    ToastUtil.show(CarInformationActivity.this, "车牌号或发动机号没有输入，无法查询");
                                } else {
                                    openResult();
                                }
                            }
                        } else if (engineFlag.equals("1") || frameFlag.equals("1")) {
                            if (carNumber.isEmpty()) {
                                if (!engineNumber.isEmpty() && !frameNumber.isEmpty() && !plateFull.isEmpty()) {
                                    if (plateNumber.length() != 6) {
                                        ToastUtil.show(CarInformationActivity.this, "主人，车牌号错误，是无法进行查询滴！");
                                    } else {
                                        openResult();
                                    }
                                } else
                                    ToastUtil.show(CarInformationActivity.this, "车牌号或车架号或发动机号没有输入，无法查询");
                            } else {
                                // With a car number present, either number being empty blocks the
                                // query; the plate is not checked.
                                if (engineNumber.isEmpty() || frameNumber.isEmpty()) {
                                    ToastUtil.show(CarInformationActivity.this, "车牌号或发动机号没有输入，无法查询");
                                } else {
                                    openResult();
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(CarInformationActivity.this, "此城市，目前无法查询");
                    }
                }
            }
        }
        // Separate ifs rather than else-if; since the clicked item equals at most one of these
        // fields, only one block runs.
        if (cityPickRow == view) {
            ActivityNavigator navigator = new ActivityNavigator(this);
            navigator.openQueryProvince();
        }
        if (provinceRow == view) {
            // Declared final so the anonymous listener can dismiss this same dialog after a
            // selection.
            final WeekPickerDialog dialog = new WeekPickerDialog(this);
            dialog.setDaySelectListener(new WeekPickerDialog.DaySelectListener() {
                @Override
                public void onDaySelected(String dayName) {
                    // The selected name becomes the province prefix that the non-Beijing query
                    // path reads from provinceText.
                    provinceText.setText2(dayName);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Passes the current field values to the result screen, tagged with "carInformation" as the
     * source. The fields are read as they stand, so on the Beijing path frameNumber is whatever an
     * earlier click assigned.
     */
    public void openResult() {
        ActivityNavigator navigator = new ActivityNavigator(this);
        navigator.openCarResultWithCar(carNumber, cityName, plateFull, engineNumber, frameNumber, cityCode, "carInformation");
        // Closes this screen after starting the result screen, so going back from the results
        // skips this form.
        finish();
    }

    //view set
    private void buildViews() {
        // Builds the whole form in code. The back area and the title come first, then the plate
        // label with the car number text beside it. Below these are the province and plate cards,
        // the city picker, the engine and frame rows with their help icons, and the bottom query
        // button. Later views anchor to earlier ids, so the creation order and the ids matter.
        RelativeContainer carInformationRelativeLayoutReturn = new RelativeContainer(this);
        carInformationRelativeLayoutReturn.setId2(0);
        carInformationRelativeLayoutReturn.setSize(100, 40);
        carInformationRelativeLayoutReturn.setTopMargin(10);
        carInformationRelativeLayoutReturn.setLeftMargin(14);
        carInformationRelativeLayoutReturn.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(carInformationRelativeLayoutReturn);
        // Tapping the back area closes the screen without running a query.
        carInformationRelativeLayoutReturn.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                finish();
            }
        });
        ImageWidget carInformationRelativeLayoutReturnImage = new ImageWidget(this);
        carInformationRelativeLayoutReturnImage.setId2(0);
        carInformationRelativeLayoutReturnImage.setSize(50, 24);
        carInformationRelativeLayoutReturnImage.setImageResource2(R.drawable.gogo2_login_back);
        carInformationRelativeLayoutReturnImage.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        carInformationRelativeLayoutReturn.addTo(carInformationRelativeLayoutReturnImage);
        TextWidget carInformationTaionNavigationBar = new TextWidget(this);
        carInformationTaionNavigationBar.setId2(1);
        carInformationTaionNavigationBar.setText2("车辆信息");
        carInformationTaionNavigationBar.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(carInformationTaionNavigationBar, 6);
        carInformationTaionNavigationBar.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        carInformationTaionNavigationBar.setTopMargin(10);
        pageLayout.addTo(carInformationTaionNavigationBar);
        plateLabel = new TextWidget(this);
        plateLabel.setText2("车牌号码");
        plateLabel.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plateLabel.setId2(2);
        TextStyler.applyStyle(plateLabel, 19);
        plateLabel.addRule(RelativeLayout.BELOW, carInformationTaionNavigationBar.getId2());
        plateLabel.setLeftMargin(38);
        plateLabel.setTopMargin(43);
        pageLayout.addTo(plateLabel);
        carNumberText = new TextWidget(this);
        carNumberText.setId2(20);
        carNumberText.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(carNumberText, 16);
        // The car number shares the plate label's baseline and sits to its right, the same spot
        // the province and plate cards take in manual entry mode; onCreate shows one or the other.
        carNumberText.addRule(RelativeLayout.ALIGN_BASELINE, plateLabel.getId2());
        carNumberText.addRule(RelativeLayout.RIGHT_OF, plateLabel.getId2());
        carNumberText.setLeftMargin(27);
        carNumberText.setVisibility2(View.VISIBLE);
        pageLayout.addTo(carNumberText);

        provinceRow = new CardItemView(this);
        provinceRow.setId2(3);
        provinceRow.setSize(51, 41);
        provinceRow.setPreventCornerOverlap2(true);
        provinceRow.setUseCompatPadding2(true);
        provinceRow.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        provinceRow.setCardElevation2(10.0f);
        provinceRow.setCornerRadius(5.0f);
        provinceRow.addRule(RelativeLayout.RIGHT_OF, plateLabel.getId2());
        provinceRow.setLeftMargin(17);
        provinceRow.addRule(RelativeLayout.BELOW, carInformationTaionNavigationBar.getId2());
        // Hidden by default; only the "queryButton" intent mode makes the province and plate cards
        // visible.
        provinceRow.setVisibility2(View.INVISIBLE);
        provinceRow.setTopMargin(33);
        pageLayout.addTo(provinceRow);
        RelativeContainer provincePickRow = new RelativeContainer(this);
        provincePickRow.setId2(4);
        // The inner container fills the card.
        provincePickRow.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        provinceRow.addTo(provincePickRow);
        provinceText = new TextWidget(this);
        provinceText.setId2(5);
        provinceText.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        provinceText.setText2("京");
        TextStyler.applyStyle(provinceText, 3);
        provinceText.setLeftMargin(12);
        provinceText.setTopMargin(6);
        provincePickRow.addTo(provinceText);
        ImageWidget provincePickIcon = new ImageWidget(this);
        provincePickIcon.setImageResource2(R.drawable.gogo2_addnewcarno_downarrow);
        provincePickIcon.setId2(6);
        provincePickIcon.setSize(8, 5);
        provincePickIcon.addRule(RelativeLayout.RIGHT_OF, provinceText.getId2());
        provincePickIcon.setTopMargin(15);
        provincePickIcon.setLeftMargin(5);
        provincePickIcon.setRightMargin(5);
        provincePickRow.addTo(provincePickIcon);
        plateRow = new CardItemView(this);
        plateRow.setCornerRadius(5.0f);
        plateRow.setId2(7);
        plateRow.setSize(160, 41);
        plateRow.setCardElevation2(10.0f);
        plateRow.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        plateRow.setPreventCornerOverlap2(true);
        plateRow.setUseCompatPadding2(true);
        // The plate card is placed right of the province card and bottom-aligned with it, so the
        // two read as one plate entry.
        plateRow.addRule(RelativeLayout.RIGHT_OF, provinceRow.getId2());
        plateRow.setLeftMargin(10);
        plateRow.addRule(RelativeLayout.ALIGN_BOTTOM, provinceRow.getId2());
        plateRow.setVisibility2(View.INVISIBLE);

        pageLayout.addTo(plateRow);
        RelativeContainer plateInputRlayout = new RelativeContainer(this);
        plateInputRlayout.setId2(8);
        plateInputRlayout.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        plateRow.addTo(plateInputRlayout);
        plateInput = new ValidatedEditView(this);
        plateInput.setHint2("请输入您的车牌号码");
        plateInput.setId2(9);
        plateInput.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        plateInput.setPaddingAll(0);
        plateInput.setLeftMargin(7);
        plateInput.setRightMargin(12);
        plateInput.setBackground(null);
        TextStyler.applyStyle(plateInput, 16);
        plateInput.setInputType2(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The plate, engine and frame inputs all refuse Chinese input; the province prefix comes
        // only from the picker dialog.
        plateInput.disallowChinese();
        // The 6 passed here matches the six-character plate length that every query branch checks.
        plateInput.setActionListener(6, new ActionCallback() {
            @Override
            public void perform() {
            }
        });
        plateInput.bindListener(6, new ActionCallback() {
            @Override
            public void perform() {
            }
        });
        plateInputRlayout.addTo(plateInput);
        TextWidget cityPickLabel = new TextWidget(this);
        cityPickLabel.setText2("查询城市");
        cityPickLabel.setId2(10);
        cityPickLabel.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(cityPickLabel, 19);
        cityPickLabel.addRule(RelativeLayout.ALIGN_LEFT, plateLabel.getId2());
        cityPickLabel.addRule(RelativeLayout.BELOW, plateLabel.getId2());
        cityPickLabel.setTopMargin(43);
        pageLayout.addTo(cityPickLabel);
        cityPickRow = new CardItemView(this);
        cityPickRow.setId2(11);
        cityPickRow.setSize(65, 41);
        cityPickRow.setCornerRadius(5.0f);
        cityPickRow.setCardElevation2(10.0f);
        cityPickRow.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        cityPickRow.setPreventCornerOverlap2(true);
        cityPickRow.setUseCompatPadding2(true);
        // The city picker is anchored below the province card, even though the card may be
        // invisible; INVISIBLE views still take space, so the layout does not shift between modes.
        cityPickRow.addRule(RelativeLayout.BELOW, provinceRow.getId2());
        cityPickRow.setTopMargin(19);
        cityPickRow.addRule(RelativeLayout.ALIGN_LEFT, provinceRow.getId2());
        pageLayout.addTo(cityPickRow);
        RelativeContainer cityPickRow2 = new RelativeContainer(this);
        cityPickRow2.setId2(12);
        cityPickRow2.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cityPickRow.addTo(cityPickRow2);
        cityText = new TextWidget(this);
        cityText.setId2(13);
        // Starts as "北京", so a query made before any city is picked takes the Beijing path in
        // onClick2.
        cityText.setText2("北京");
        cityText.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cityText.setLeftMargin(12);
        cityText.setTopMargin(6);
        TextStyler.applyStyle(cityText, 3);
        cityPickRow2.addTo(cityText);
        ImageWidget cityPickIcon = new ImageWidget(this);
        cityPickIcon.setImageResource2(R.drawable.gogo2_addnewcarno_downarrow);
        cityPickIcon.setId2(14);
        cityPickIcon.setSize(8, 5);
        cityPickIcon.addRule(RelativeLayout.RIGHT_OF, cityText.getId2());
        cityPickIcon.setLeftMargin(5);
        cityPickIcon.setTopMargin(15);
        cityPickIcon.setRightMargin(5);
        cityPickRow2.addTo(cityPickIcon);
        engineLabel = new TextWidget(this);
        engineLabel.setText2("发动机号");
        engineLabel.setId2(15);
        engineLabel.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(engineLabel, 19);
        engineLabel.addRule(RelativeLayout.BELOW, cityPickLabel.getId2());
        engineLabel.addRule(RelativeLayout.ALIGN_LEFT, cityPickLabel.getId2());
        engineLabel.setTopMargin(48);
        // The engine label, row and help icon start hidden; the "queryButton" mode or a matching
        // city rule with engine flag "1" reveals them together.
        engineLabel.setVisibility2(View.INVISIBLE);
        pageLayout.addTo(engineLabel);
        engineRow = new CardItemView(this);
        engineRow.setId2(16);
        engineRow.setSize(160, 41);
        engineRow.setCornerRadius(5.0f);
        engineRow.setCardElevation2(10.0f);
        engineRow.setPreventCornerOverlap2(true);
        engineRow.setUseCompatPadding2(true);
        engineRow.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        engineRow.addRule(RelativeLayout.RIGHT_OF, engineLabel.getId2());
        engineRow.addRule(RelativeLayout.ALIGN_LEFT, cityPickRow.getId2());
        engineRow.addRule(RelativeLayout.BELOW, cityPickRow.getId2());
        // A top margin of 25 below the city picker is the slot the frame row moves into when a
        // city hides the engine row.
        engineRow.setTopMargin(25);
        engineRow.setVisibility2(View.INVISIBLE);
        pageLayout.addTo(engineRow);
        RelativeContainer engineInputRow = new RelativeContainer(this);
        engineInputRow.setId2(17);
        engineInputRow.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        engineRow.addTo(engineInputRow);
        engineInput = new ValidatedEditView(this);
        engineInput.setHint2("请输入全部发动机号");
        engineInput.setId2(18);
        engineInput.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        engineInput.setPaddingAll(0);
        engineInput.setLeftMargin(7);
        engineInput.setRightMargin(12);
        engineInput.setBackground(null);
        engineInput.setSingleLineMode();
        engineInput.setInputType2(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        engineInput.disallowChinese();
        TextStyler.applyStyle(engineInput, 16);
        engineInputRow.addTo(engineInput);
        engineHelpIcon = new ImageWidget(this);
        engineHelpIcon.setId2(19);
        engineHelpIcon.setSize(15, 15);
        engineHelpIcon.setImageResource2(R.drawable.gogo2_car_infotmation_question);
        engineHelpIcon.addRule(RelativeLayout.RIGHT_OF, engineRow.getId2());
        engineHelpIcon.addRule(RelativeLayout.ALIGN_BOTTOM, engineLabel.getId2());
        engineHelpIcon.setLeftMargin(18);
        // Shows an illustration of where the engine number is found, in a new dialog for each tap.
        engineHelpIcon.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                ImageDialog dialog = new ImageDialog(CarInformationActivity.this);
                dialog.setImageResource(R.drawable.gogo2_breakrule_engine_image);
                dialog.show();
            }
        });
        engineHelpIcon.setVisibility2(View.INVISIBLE);

        pageLayout.addTo(engineHelpIcon);
        frameLabel = new TextWidget(this);
        frameLabel.setText2("车架号");
        frameLabel.setId2(20);
        frameLabel.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(frameLabel, 19);
        frameLabel.addRule(RelativeLayout.BELOW, cityPickLabel.getId2());
        frameLabel.addRule(RelativeLayout.ALIGN_LEFT, cityPickLabel.getId2());
        // The frame label and row start one row lower, at margins 113 and 91, as if the engine row
        // were present; applyProvinceRules moves them up when the city needs no engine number.
        frameLabel.setTopMargin(113);
        frameLabel.setVisibility2(View.INVISIBLE);
        pageLayout.addTo(frameLabel);
        frameRow = new CardItemView(this);
        frameRow.setId2(21);
        frameRow.setSize(160, 41);
        frameRow.setCornerRadius(5.0f);
        frameRow.setCardElevation2(10.0f);
        frameRow.setPreventCornerOverlap2(true);
        frameRow.setUseCompatPadding2(true);
        frameRow.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        frameRow.addRule(RelativeLayout.RIGHT_OF, frameLabel.getId2());
        frameRow.addRule(RelativeLayout.ALIGN_LEFT, cityPickRow.getId2());
        frameRow.addRule(RelativeLayout.BELOW, cityPickRow.getId2());
        frameRow.setTopMargin(91);
        frameRow.setVisibility2(View.INVISIBLE);
        pageLayout.addTo(frameRow);
        RelativeContainer frameInputRow = new RelativeContainer(this);
        frameInputRow.setId2(22);
        frameInputRow.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameRow.addTo(frameInputRow);
        frameInput = new ValidatedEditView(this);
        frameInput.setId2(23);
        frameInput.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameInput.setHint2("请输入全部车架号");
        frameInput.setPaddingAll(0);
        frameInput.setLeftMargin(7);
        frameInput.setRightMargin(12);
        frameInput.setBackground(null);
        frameInput.setSingleLineMode();
        frameInput.setInputType2(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        frameInput.disallowChinese();
        TextStyler.applyStyle(frameInput, 16);
        frameInputRow.addTo(frameInput);
        frameHelpIcon = new ImageWidget(this);
        frameHelpIcon.setId2(24);
        frameHelpIcon.setSize(15, 15);
        frameHelpIcon.setImageResource2(R.drawable.gogo2_car_infotmation_question);
        frameHelpIcon.addRule(RelativeLayout.RIGHT_OF, frameRow.getId2());
        frameHelpIcon.addRule(RelativeLayout.ALIGN_BOTTOM, frameLabel.getId2());
        frameHelpIcon.setLeftMargin(18);
        frameHelpIcon.setVisibility2(View.INVISIBLE);
        // Same help pattern as the engine icon, with the frame-number illustration.
        frameHelpIcon.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                ImageDialog dialog = new ImageDialog(CarInformationActivity.this);
                dialog.setImageResource(R.drawable.gogo2_breakrule_classno_image);
                dialog.show();
            }
        });
        pageLayout.addTo(frameHelpIcon);

        //底部查询button部分
        queryButton = new PlainButtonView(this);
        queryButton.setBackgroundResource2(R.drawable.gogo2_query_violation_car_information_button);
        queryButton.setSize(143, 37);
        // Anchored to the page bottom with a 150 bottom margin, so its position does not depend on
        // which rows above are visible.
        queryButton.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        queryButton.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        queryButton.setBottomMargin(150);
        pageLayout.addTo(queryButton);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result updates the city. The "city" extra replaces the picker text,
        // and the rules are re-applied so the flags, hints and rows match the new city before the
        // next query.
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("city");
            cityText.setText2(name);
            applyProvinceRules();

        }
    }
}
