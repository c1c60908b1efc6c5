/*
 * Builds and fills one vehicle's summary card on the main page: a driving score with a star rating
 * and ranking line, a placeholder image for when there is no record, and a row of three action
 * icons. onCreate first creates the navigator, then builds every widget in initViews, then reads
 * the fragment arguments into string fields. It then sets the score block's visibility from the
 * record flag and finally calls updateViews to copy those fields into the widgets. The click
 * listeners read carType, deviceId and the score fields when they fire, so they see the values
 * loaded after the listeners were attached.
 */
package com.zentera.vehiclenetwork.view.mainpage.mainpageactivity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.zentera.vehiclenetwork.BaseFragment;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.LinearContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.TextStyler;
import android.view.ViewGroup.LayoutParams;
import android.view.Gravity;

public class MainPageFragment extends BaseFragment {
    /**
     * Root card that every widget below is attached to; it is itself added to the inherited
     * pageLayout.
     */
    private CardItemView panel;

    /**
     * Placeholder image shown in place of the score block when carRecord is 0 or carType is "2".
     */
    private ImageWidget noBoundsIcon;
    TextWidget indexText;
    TextWidget carNumberText;
    private ImageWidget fragmentIcon;

    ImageWidget electricFenceIcon;
    ImageWidget historyBackIcon;
    ImageWidget findCarIcon;

    /**
     * The score text, the five stars, the star label, the ratio line and historyGradeIcon make up
     * the score block; onCreate and updateViews show or hide them as one group.
     */
    private TextWidget scoreText;
    private ImageWidget starIcon1;
    private ImageWidget starIcon2;
    private ImageWidget starIcon3;
    private ImageWidget starIcon4;
    private ImageWidget starIcon5;
    private TextWidget starLabel;
    private TextWidget ratioText;

    private ImageWidget historyGradeIcon;

    /**
     * Holds "0", "1" or "2" in the cases this class handles. It selects the icon set in
     * updateViews and decides which taps open a page and which only show a toast.
     */
    String carType;
    String findStatus;
    String carId;
    String carNumber;
    String carIndex;
    String carStatus;
    String deviceId;
    /**
     * Parsed as an int in updateViews; 0 to 5 sets how many stars are solid.
     */
    private String starLevel;
    private String ratio;
    private String acceleration;
    private String carbon;
    private String deceleration;
    private String duration;
    private String mileage;
    private String oil;
    private String score;
    private String time;
    /**
     * Parsed as an int in onCreate; 1 shows the score block and 0 shows the placeholder instead.
     */
    private String carRecord;
    /**
     * Used only inside the click listeners, so it only has to be set before the first tap.
     */
    ActivityNavigator controller;
    /**
     * Copies the fields loaded in onCreate into the widgets built by initViews, so it must run
     * after both. Any text or icon it does not touch keeps the placeholder value from initViews.
     */
    private void updateViews() {
        scoreText.setText2(score);
        // Fills stars from the left. For example "3" makes stars 1 to 3 solid and 4 to 5 hollow. A
        // number outside 0 to 5 leaves the four solid and one hollow pattern from initViews. A
        // null or non-numeric starLevel makes parseInt throw NumberFormatException.
        switch (Integer.parseInt(starLevel)){
            case 0:
                starIcon1.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                starIcon2.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                starIcon3.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                starIcon4.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                starIcon5.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                break;
            case 1:
                starIcon1.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon2.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                starIcon3.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                starIcon4.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                starIcon5.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                break;
            case 2:
                starIcon1.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon2.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon3.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                starIcon4.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                starIcon5.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                break;
            case 3:
                starIcon1.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon2.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon3.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon4.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                starIcon5.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                break;
            case 4:
                starIcon1.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon2.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon3.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon4.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon5.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
                break;
            case 5:
                starIcon1.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon2.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon3.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon4.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                starIcon5.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
                break;
            default:
                break;
        }
        // For example starLevel "3" gives the label "3星车手", replacing the "四星车手" placeholder.
        starLabel.setText2(starLevel + "星车手");
        // The ratio is put inside a font tag so only the percentage is coloured. For example ratio
        // "62" renders as 击败了全国62%的驾驶员 with "62%" in #f3b521.
        ratioText.setText2(Html.fromHtml("击败了全国<font color='#f3b521' size ='13sp'>"+ratio+"%</font>的驾驶员"));
        indexText.setText2(carIndex);
        // The bundle default in onCreate covers only a missing or null value, so an explicitly
        // empty car number is caught here and shows "未知车辆".
        carNumberText.setText2(carNumber.isEmpty()? "未知车辆" : carNumber);
        // Icon states and the hidden score block for watched cars are applied only while the
        // session token is non-empty. Otherwise the icons keep their initViews images.
        if (!UserSession.getToken().isEmpty()) {
            // A carType value other than the three cases changes nothing here. A null carType
            // throws NullPointerException when the switch runs.
            switch (carType) {
                //不可监控车辆
                case "0":
                    //icon
                    electricFenceIcon.setImageResource2(R.drawable.gogo2_mainpage_elecfence_third);
                    // No image is set on fragmentIcon in this branch, so it keeps the image it had
                    // from initViews, which is none.
                    historyBackIcon.setImageResource2(R.drawable.gogo2_mainpage_historyback_third);
                    findCarIcon.setImageResource2(R.drawable.gogo2_mainpage_findcar_third);
                    break;
                //可监控车辆
                case "1":
                    //icon
                    fragmentIcon.setImageResource2(R.drawable.gogo2_mainpage_fragment_bound);
                    electricFenceIcon.setImageResource2(R.drawable.gogo2_mainpage_elecfence_on_third);
                    historyBackIcon.setImageResource2(R.drawable.gogo2_mainpage_historyback_on_third);
                    findCarIcon.setImageResource2(R.drawable.gogo2_mainpage_findcar_on_third);

                    break;
                //关注车辆
                case "2":
                    //icon
                    fragmentIcon.setImageResource2(R.drawable.gogo2_mainpage_fragment_focus);
                    electricFenceIcon.setImageResource2(R.drawable.gogo2_mainpage_elecfence_third);
                    historyBackIcon.setImageResource2(R.drawable.gogo2_mainpage_historyback_third);
                    findCarIcon.setImageResource2(R.drawable.gogo2_mainpage_findcar_on_third);
                    noBoundsIcon.setImageResource2(R.drawable.gogo2_mainpag_fragment_foucs_no);
                    // This runs after the carRecord block in onCreate, so for type "2" the score
                    // block is hidden and the placeholder shown even when carRecord is 1.
                    noBoundsIcon.setVisibility2(View.VISIBLE);
                    scoreText.setVisibility2(View.INVISIBLE);
                    ratioText.setVisibility2(View.INVISIBLE);
                    starIcon1.setVisibility2(View.INVISIBLE);
                    starIcon2.setVisibility2(View.INVISIBLE);
                    starIcon3.setVisibility2(View.INVISIBLE);
                    starIcon4.setVisibility2(View.INVISIBLE);
                    starIcon5.setVisibility2(View.INVISIBLE);
                    starLabel.setVisibility2(View.INVISIBLE);
                    historyGradeIcon.setVisibility2(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Creates every widget, positions it by left and top margins inside the panel, and sets
     * placeholder content. The listeners attached here read fields only when tapped. initViews
     * must run before anything in onCreate touches a widget, because each widget field is null
     * until this method assigns it.
     */
    private void initViews() {
        panel = new CardItemView(getActivity());
        // The 313 by 300 card fixes the area that all the margins below lay out within.
        panel.setSize(313, 300);
        panel.setBackgroundColor2(0xff232222);
        panel.setCornerRadius(4.0F);
        panel.setVisibility2(View.VISIBLE);
        panel.setUseCompatPadding2(false);
        pageLayout.addTo(panel);

        noBoundsIcon = new ImageWidget(getActivity());
        noBoundsIcon.setSize(220, 120);
        // Default "no bounds" image, which updateViews replaces with a different image for watched
        // cars.
        noBoundsIcon.setImageResource2(R.drawable.gogo_mainpage_none_bounds);
        noBoundsIcon.setLeftMargin(60);
        noBoundsIcon.setTopMargin(76);
        panel.addTo(noBoundsIcon);

        indexText = new TextWidget(getActivity());
        indexText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indexText.setTopMargin(16);
        indexText.setLeftMargin(270);
        TextStyler.applyStyle(indexText, 8);
        panel.addTo(indexText);

        ImageWidget weChatIcon = new ImageWidget(getActivity());
        weChatIcon.setSize(50, 25);
        weChatIcon.setLeftMargin(86);
        weChatIcon.setTopMargin(18);
        weChatIcon.setImageResource2(R.drawable.gogo2_mainpage_carinfo_wechat_third);
        panel.addTo(weChatIcon);

        carNumberText = new TextWidget(getActivity());
        carNumberText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        carNumberText.setTopMargin(15);
        carNumberText.setId2(3);
        carNumberText.setLeftMargin(147);
        TextStyler.applyStyle(carNumberText, 43);
        panel.addTo(carNumberText);

        fragmentIcon = new ImageWidget(getActivity());
        fragmentIcon.setId2(4);
        fragmentIcon.setSize(55, 15);
        fragmentIcon.setTopMargin(40);
        fragmentIcon.setLeftMargin(145);
        panel.addTo(fragmentIcon);

        ImageWidget oneDayIcon = new ImageWidget(getActivity());
        oneDayIcon.setSize(155, 15);
        oneDayIcon.setImageResource2(R.drawable.gogo2_mainpage_oneday_third);
        oneDayIcon.setTopMargin(57);
        oneDayIcon.setLeftMargin(76);
        panel.addTo(oneDayIcon);

        scoreText = new TextWidget(getActivity());
        scoreText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreText.setLeftMargin(19);
        scoreText.setTopMargin(66);
        // Placeholder score; updateViews overwrites it with the car_score argument.
        scoreText.setText2("83");
        scoreText.setVisibility2(View.VISIBLE);
        TextStyler.applyStyle(scoreText, 44);
        panel.addTo(scoreText);


        // The five stars share top margin 106 and step right by roughly 30 each, from 154 to 276.
        // They start as four solid and one hollow, and updateViews keeps that pattern when
        // starLevel is outside 0 to 5.
        starIcon1 = new ImageWidget(getActivity());
        starIcon1.setSize(18, 16);
        starIcon1.setLeftMargin(154);
        starIcon1.setTopMargin(106);
        starIcon1.setVisibility2(View.VISIBLE);
        starIcon1.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
        panel.addTo(starIcon1);

        starIcon2 = new ImageWidget(getActivity());
        starIcon2.setSize(18, 16);
        starIcon2.setLeftMargin(185);
        starIcon2.setTopMargin(106);
        starIcon2.setVisibility2(View.VISIBLE);
        starIcon2.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
        panel.addTo(starIcon2);

        starIcon3 = new ImageWidget(getActivity());
        starIcon3.setSize(18, 16);
        starIcon3.setLeftMargin(214);
        starIcon3.setTopMargin(106);
        starIcon3.setVisibility2(View.VISIBLE);
        starIcon3.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
        panel.addTo(starIcon3);

        starIcon4 = new ImageWidget(getActivity());
        starIcon4.setSize(18, 16);
        starIcon4.setLeftMargin(245);
        starIcon4.setTopMargin(106);
        starIcon4.setVisibility2(View.VISIBLE);
        starIcon4.setImageResource2(R.drawable.gogo2_mainpage_solid_start_third);
        panel.addTo(starIcon4);

        starIcon5 = new ImageWidget(getActivity());
        starIcon5.setSize(18, 16);
        starIcon5.setLeftMargin(276);
        starIcon5.setTopMargin(106);
        starIcon5.setVisibility2(View.VISIBLE);
        starIcon5.setImageResource2(R.drawable.gogo2_mainpage_hollow_star_third);
        panel.addTo(starIcon5);

        starLabel = new TextWidget(getActivity());
        starLabel.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Placeholder label; updateViews replaces it with the numeric star level plus "星车手".
        starLabel.setText2("四星车手");
        starLabel.setTopMargin(134);
        starLabel.setLeftMargin(201);
        starLabel.setVisibility2(View.VISIBLE);
        TextStyler.applyStyle(starLabel, 45);
        panel.addTo(starLabel);


        ratioText = new TextWidget(getActivity());
        ratioText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Placeholder 80%; updateViews rebuilds this text from the car_ratio argument.
        ratioText.setText2(Html.fromHtml("击败了全国<font color='#f3b521' size ='13sp'>80%</font>的驾驶员"));
        ratioText.setTopMargin(153);
        ratioText.setLeftMargin(149);
        TextStyler.applyStyle(ratioText, 45);
        ratioText.setVisibility2(View.VISIBLE);
        panel.addTo(ratioText);




        historyGradeIcon = new ImageWidget(getActivity());
        historyGradeIcon.setSize(88, 17);
        historyGradeIcon.setTopMargin(192);
        historyGradeIcon.setLeftMargin(208);
        historyGradeIcon.setImageResource2(R.drawable.gogo2_mainpage_history_grade_third);
        panel.addTo(historyGradeIcon);
        historyGradeIcon.setVisibility2(View.VISIBLE);
        // Passes the eight score fields plus deviceId to the grade detail page, using their values
        // at the time of the tap.
        historyGradeIcon.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                controller.openGradeDetail(time, score, mileage, duration, oil, carbon, acceleration, deceleration, deviceId);
            }
        });

        ImageWidget lineIcon = new ImageWidget(getActivity());
        lineIcon.setSize(289, 3);
        lineIcon.setLeftMargin(12);
        lineIcon.setTopMargin(219);
        lineIcon.setImageResource2(R.drawable.gogo2_mainpage_line_third);
        panel.addTo(lineIcon);

        // A horizontal row whose top margin equals the divider's, so it starts at the divider
        // line. Its three children each have weight 1 and so share its full width equally.
        LinearContainer container = new LinearContainer(getActivity());
        container.setSize(LayoutParams.MATCH_PARENT, 68);
        container.setTopMargin(219);
        container.setVertical(false);
        panel.addTo(container);

        findCarIcon = new ImageWidget(getActivity());
        findCarIcon.setSize(53, 47);
        findCarIcon.setImageResource2(R.drawable.gogo2_mainpage_findcar_third);
        container.addChildWithWeight(findCarIcon, 1, Gravity.CENTER_VERTICAL);
        findCarIcon.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                // Only type "0" is blocked here; "1", "2" and any other value open the map, so
                // watched cars can still be located.
                if (carType.equals("0")){
                    ToastUtil.show(getActivity(), "此功能必须配合设备才能使用，请先绑定设备");
                }else {
                    controller.openMapFindCar(deviceId);
                }
            }
        });

        electricFenceIcon = new ImageWidget(getActivity());
        electricFenceIcon.setSize(53, 47);
        electricFenceIcon.setImageResource2(R.drawable.gogo2_mainpage_elecfence_third);
        container.addChildWithWeight(electricFenceIcon, 1, Gravity.CENTER_VERTICAL);
        electricFenceIcon.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                // Unlike find-car, the fence is blocked for both unbound cars ("0") and watched
                // cars ("2"); only other values reach the fence page.
                if (carType.equals("0")){
                    ToastUtil.show(getActivity(), "此功能必须配合设备才能使用，请先绑定设备");
                }else if (carType.equals("2")){
                    ToastUtil.show(getActivity(), "关注的车辆没有此功能");
                }else {
                    controller.openElectronicFence(deviceId);
                }
            }
        });

        historyBackIcon = new ImageWidget(getActivity());
        historyBackIcon.setSize(53, 47);
        historyBackIcon.setImageResource2(R.drawable.gogo2_mainpage_historyback_third);
        container.addChildWithWeight(historyBackIcon, 1, Gravity.CENTER_VERTICAL);
        historyBackIcon.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                if (carType.equals("0")){
                    ToastUtil.show(getActivity(), "此功能必须配合设备才能使用，请先绑定设备");
                }else if (carType.equals("2")){
                    ToastUtil.show(getActivity(), "关注的车辆没有此功能");
                }else {
                    // Same gating as the fence icon, but the car number is passed along with
                    // deviceId.
                    controller.openHistoryTrackSubSection(deviceId, carNumber);
                }
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new ActivityNavigator(getActivity());
        initViews();
        // The fragment must be created with arguments; a null bundle would make the first
        // getString throw NullPointerException. Keys missing from the bundle leave their fields
        // null.
        Bundle bundle = getArguments();
        carIndex = bundle.getString("index");
        carType = bundle.getString("car_type");
        carId = bundle.getString("car_id");
        // The "未知车辆" default applies only when the key is absent or mapped to null; updateViews
        // handles the empty-string case.
        carNumber = bundle.getString("car_number","未知车辆");
        carStatus = bundle.getString("car_status");
        deviceId = bundle.getString("device_id");
        findStatus = bundle.getString("find_status");
        starLevel = bundle.getString("car_starlevel");
        ratio = bundle.getString("car_ratio");
        acceleration = bundle.getString("car_accelerate");
        carbon = bundle.getString("car_carbon");
        deceleration = bundle.getString("car_deceleration");
        duration = bundle.getString("car_duration");
        mileage = bundle.getString("car_mileage");
        oil = bundle.getString("car_oil");
        score = bundle.getString("car_score");
        time = bundle.getString("car_time");
        carRecord = bundle.getString("car_record");
        // carRecord is parsed once per branch test. A value other than 0 or 1 changes no
        // visibility, and a null or non-numeric value throws NumberFormatException.
        if (Integer.parseInt(carRecord) == 1){
            noBoundsIcon.setVisibility2(View.INVISIBLE);
            scoreText.setVisibility2(View.VISIBLE);
            ratioText.setVisibility2(View.VISIBLE);
            starIcon1.setVisibility2(View.VISIBLE);
            starIcon2.setVisibility2(View.VISIBLE);
            starIcon3.setVisibility2(View.VISIBLE);
            starIcon4.setVisibility2(View.VISIBLE);
            starIcon5.setVisibility2(View.VISIBLE);
            starLabel.setVisibility2(View.VISIBLE);
            historyGradeIcon.setVisibility2(View.VISIBLE);
        }else if (Integer.parseInt(carRecord) == 0){
            noBoundsIcon.setVisibility2(View.VISIBLE);
            scoreText.setVisibility2(View.INVISIBLE);
            ratioText.setVisibility2(View.INVISIBLE);
            starIcon1.setVisibility2(View.INVISIBLE);
            starIcon2.setVisibility2(View.INVISIBLE);
            starIcon3.setVisibility2(View.INVISIBLE);
            starIcon4.setVisibility2(View.INVISIBLE);
            starIcon5.setVisibility2(View.INVISIBLE);
            starLabel.setVisibility2(View.INVISIBLE);
            historyGradeIcon.setVisibility2(View.INVISIBLE);
        }
        // Called last so that the type "2" branch can override the visibility chosen above and all
        // fields are already loaded.
        updateViews();
    }
}
