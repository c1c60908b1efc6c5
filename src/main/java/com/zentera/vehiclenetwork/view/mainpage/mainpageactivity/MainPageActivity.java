/*
 * Builds the car home screen in code on pageLayout and acts as the CarListView that
 * MainPagePresenterImpl, created with this activity, fills with data. Each car from
 * showCarsFromResult or showCarList becomes a MainPageFragment whose Bundle holds the car's fields
 * as strings. The shared fragments list backs pagerAdapter, and an empty list swaps the pager for
 * the emptyView card. onCreate builds the views before it creates the presenter. It then loads
 * local cars, registers a receiver for the ModifyOK and LogOut broadcasts, and starts refreshTask,
 * which asks the presenter to sync alerts every 60 seconds until onDestroy cancels it.
 */
package com.zentera.vehiclenetwork.view.mainpage.mainpageactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.push.client.PushManager;
import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.model.loginuser.CarInformationModel;
import com.zentera.vehiclenetwork.model.mainpage.GetAllUserCarResultModel;
import com.zentera.vehiclenetwork.presenter.mainpage.MainPagePresenter;
import com.zentera.vehiclenetwork.presenter.mainpage.MainPagePresenterImpl;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.LinearContainer;
import com.zentera.vehiclenetwork.ui.widget.PagerWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.ScrollContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.simple.SimpleWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.banner.BannerComponent;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.ImageDialog;
import com.zentera.vehiclenetwork.util.MainThreadHandler;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.view.mainpage.AddFuelActivity;

import java.util.ArrayList;
import java.util.List;
import android.view.Gravity;

/**
 * Serves both as the view the presenter calls back and as the click listener for the title's
 * right-hand layout.
 */
public class MainPageActivity extends BaseActivity implements LayoutItem.ClickListener, CarListView {
    /**
     * Kept as a field so that onClick2 can compare the clicked item against it by reference.
     */
    private RelativeContainer titleRightLayout;
    /**
     * pager and emptyView are never both visible after a show method runs: each method makes one
     * VISIBLE and the other GONE, depending on whether any car arrived.
     */
    PagerWidget pager;
    CardItemView emptyView;
    /**
     * Starts INVISIBLE. showAlertDot reveals it, and onResume hides it again while
     * MainPagePresenterImpl.alertsSynced is false.
     */
    SimpleWidget alertDot;
    private ImageWidget titleRightIcon;
    /**
     * Gets text only from showPoints and stays empty until the presenter calls it.
     */
    private TextWidget pointsText;
    private BannerComponent bannerView;
    /**
     * Assigned in onCreate after initViews. refreshTask and logoutReceiver both dereference it,
     * and both are started only after this assignment.
     */
    private MainPagePresenter presenter;

    /**
     * Reposts itself 60000 ms after each run. Once posted in onCreate, it calls syncAlerts every
     * minute until onDestroy cancels it.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            presenter.syncAlerts();
            MainThreadHandler.postDelayed(this, 60000L);
        }
    };

    /**
     * Shared by both show methods and pagerAdapter. getCount and getItem read this list directly,
     * so after each rebuild the adapter must be attached or notified before the pager sees the new
     * cars.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void showAlertDot() {
        alertDot.setVisibility2(View.VISIBLE);
    }

    @Override
    public void showPoints(int todayPoints, int totalPoints) {
        // With todayPoints 5 and totalPoints 120 the text reads 今日积分5  总积分120, with two spaces
        // before the second label.
        pointsText.setText2("今日积分" + todayPoints + "  总积分" + totalPoints);
    }

    @Override
    public void showCarsFromResult(GetAllUserCarResultModel model) {
        // Read before clear(). It is true only when no fragments were held, so the adapter is
        // attached on the first fill and later results only notify it.
        boolean isEmpty = fragments.size() == 0;
        fragments.clear();
        // getRecord() must not be null. An empty record list shows the empty card in place of the
        // pager.
        if (model.getRecord().size() == 0) {
            emptyView.setVisibility2(View.VISIBLE);
            pager.setVisibility2(View.GONE);
        } else {
            for (int i = 0; i< model.getRecord().size(); i++) {
                MainPageFragment fragment = new MainPageFragment();
                Bundle bundle = new Bundle();
                // Position label: for example, the second of three records gets "2/3".
                bundle.putString("index", (i + 1) + "/" + model.getRecord().size());
                // Prefixing "" turns each value into a String, so a null object would become the
                // text "null". car_number and device_id are stored exactly as returned.
                bundle.putString("car_id", "" + model.getRecord().get(i).getCar_id());
                bundle.putString("car_number", model.getRecord().get(i).getCar_number());
                bundle.putString("car_status", "" + model.getRecord().get(i).getShare_status());
                bundle.putString("car_type", "" + model.getRecord().get(i).getCar_type());
                bundle.putString("device_id", model.getRecord().get(i).getDevice_id());
                bundle.putString("find_status", "" + model.getRecord().get(i).getFind_status());
                // getCar_score() must be non-null for every record. Otherwise the loop throws
                // part-way, leaving fragments cleared and only partly refilled.
                bundle.putString("car_starlevel", "" + model.getRecord().get(i).getCar_score().getCar_starlevel());
                bundle.putString("car_accelerate", "" + model.getRecord().get(i).getCar_score().getCar_accelerate());
                bundle.putString("car_ratio", "" + model.getRecord().get(i).getCar_score().getCar_ratio());
                bundle.putString("car_carbon", "" + model.getRecord().get(i).getCar_score().getCar_carbon());
                bundle.putString("car_deceleration", "" + model.getRecord().get(i).getCar_score().getCar_deceleration());
                bundle.putString("car_duration", "" + model.getRecord().get(i).getCar_score().getCar_duration());
                bundle.putString("car_mileage", "" + model.getRecord().get(i).getCar_score().getCar_mileage());
                bundle.putString("car_oil", "" + model.getRecord().get(i).getCar_score().getCar_oil());
                bundle.putString("car_score", "" + model.getRecord().get(i).getCar_score().getCar_score());
                bundle.putString("car_time", "" + model.getRecord().get(i).getCar_score().getCar_time());
                bundle.putString("car_record", "" + model.getRecord().get(i).getCar_score().getCar_record());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            if (isEmpty) {
                pager.setAdapter2(pagerAdapter);
            }
            // Together with getItemPosition returning POSITION_NONE, this makes the pager drop its
            // old pages and build them again from the new list.
            pagerAdapter.notifyDataSetChanged();
            // Returns the pager to the first car after every refresh.
            pager.setCurrentPage(0);
            emptyView.setVisibility2(View.GONE);
            pager.setVisibility2(View.VISIBLE);
        }
    }

    @Override
    public void showCarList(List<CarInformationModel.CarListBean> list) {
        fragments.clear();
        // list must not be null. An empty list shows the empty card, but the first-run check below
        // still runs.
        if (list.size() == 0) {
            emptyView.setVisibility2(View.VISIBLE);
            pager.setVisibility2(View.GONE);
        } else {
            for (int i = 0; i < list.size(); i++) {
                MainPageFragment fragment = new MainPageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("index", (i + 1) + "/" + list.size());
                bundle.putString("car_id", "" + list.get(i).getCar_id());
                bundle.putString("car_number", list.get(i).getCar_number());
                bundle.putString("car_status", "" + list.get(i).getShare_status());
                bundle.putString("car_type", "" + list.get(i).getCar_type());
                bundle.putString("device_id", list.get(i).getDevice_id());
                bundle.putString("find_status", "" + list.get(i).getFind_status());
                // Same keys as showCarsFromResult in a different order. getCar_score() must be
                // non-null for each entry.
                bundle.putString("car_starlevel", "" + list.get(i).getCar_score().getCar_starlevel());
                bundle.putString("car_ratio", "" + list.get(i).getCar_score().getCar_ratio());
                bundle.putString("car_accelerate", "" + list.get(i).getCar_score().getCar_accelerate());
                bundle.putString("car_carbon", "" + list.get(i).getCar_score().getCar_carbon());
                bundle.putString("car_deceleration", "" + list.get(i).getCar_score().getCar_deceleration());
                bundle.putString("car_duration", "" + list.get(i).getCar_score().getCar_duration());
                bundle.putString("car_mileage", "" + list.get(i).getCar_score().getCar_mileage());
                bundle.putString("car_oil", "" + list.get(i).getCar_score().getCar_oil());
                bundle.putString("car_score", "" + list.get(i).getCar_score().getCar_score());
                bundle.putString("car_time", "" + list.get(i).getCar_score().getCar_time());
                bundle.putString("car_record", "" + list.get(i).getCar_score().getCar_record());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            // Unlike showCarsFromResult, this path attaches pagerAdapter on every call instead of
            // notifying it.
            pager.setAdapter2(pagerAdapter);
            emptyView.setVisibility2(View.GONE);
            pager.setVisibility2(View.VISIBLE);
        }
        // The "firstmain" preference defaults to 0 and is set to 1 before the dialog shows, so the
        // image dialog appears on the first call only, even when the car list is empty.
        if (SharedPreferenceStore.getInstance(this).getInt2("firstmain", 0) == 0) {
            SharedPreferenceStore.getInstance(this).putInt("firstmain", 1);
            ImageDialog dialog = new ImageDialog(this);
            dialog.setImageResource(R.drawable.gogo2_first_mainpage);
            // FIT_XY stretches the image to fill its bounds and ignores the aspect ratio.
            dialog.setScaleType(ImageView.ScaleType.FIT_XY);
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views come first because the presenter's callbacks touch alertDot, pager and
        // emptyView.
        initViews();
        presenter = new MainPagePresenterImpl(this);
        presenter.loadLocalCars();
        registerLogoutReceiver();
        // Uses post rather than postDelayed, so the first alert sync runs as soon as the main
        // thread handles the message; after that the task schedules itself.
        MainThreadHandler.post(refreshTask);
        // Runs last, after the receiver and refresh task are in place, and reads the session
        // fields UserSession already holds.
        initPush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerLogoutReceiver in onCreate. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay in these matching
        // callbacks.
        unregisterReceiver(logoutReceiver);
        // Without this cancel, the self-reposting refreshTask would keep calling the presenter
        // after the activity is destroyed.
        MainThreadHandler.cancel(refreshTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // alertsSynced is a static flag on MainPagePresenterImpl. While it is false, returning to
        // this screen hides any dot that showAlertDot had revealed.
        if (!MainPagePresenterImpl.alertsSynced) {
            alertDot.setVisibility2(View.INVISIBLE);
        }
    }

    /**
     * Builds the card shown when there are no cars and fills parent with it. initViews adds the
     * pager to the same container afterwards, so the pager is drawn above this card.
     */
    private void addCarPanel(RelativeContainer parent) {
        emptyView = new CardItemView(this);
        emptyView.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setBackgroundColor2(0xff232222);
        emptyView.setCornerRadius(4.0f);
        emptyView.setCardElevation2(10.0f);
        emptyView.setUseCompatPadding2(true);
        parent.addTo(emptyView);

        RelativeContainer emptyLayout = new RelativeContainer(this);
        emptyLayout.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.addTo(emptyLayout);
        PlainView line = new PlainView(this);
        // Id 92 lets the icon row anchor BELOW this 1-pixel divider, which sits 188 from the
        // card's top under the centred car image.
        line.setId2(92);
        line.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        line.setBackgroundColor2(0xff000000);
        line.setTopMargin(188);
        emptyLayout.addTo(line);
        ImageWidget carImage = new ImageWidget(this);
        carImage.setSize(240, 140);
        carImage.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        carImage.setImageResource2(R.drawable.gogo2_mainpage_addcarempty);
        emptyLayout.addTo(carImage);
        LinearContainer linearLayout = new LinearContainer(this);
        linearLayout.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setVertical(false);
        linearLayout.setTopMargin(6);
        linearLayout.addRule(RelativeLayout.BELOW, line.getId2());
        // Holds the row at the card's bottom edge, under the divider.
        linearLayout.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        emptyLayout.addTo(linearLayout);
        ImageWidget img = new ImageWidget(this);
        // Width 0 with weight 1 for each of the three icons splits the row into equal thirds.
        img.setSize(0, 38);
        img.setImageResource2(R.drawable.gogo2_mainpage_findcar_third);
        linearLayout.addChildWithWeight(img, 1, Gravity.CENTER_VERTICAL);
        ImageWidget img3 = new ImageWidget(this);
        img3.setSize(0, 38);
        img3.setImageResource2(R.drawable.gogo2_carlisting_electronicfence);
        linearLayout.addChildWithWeight(img3, 1, Gravity.CENTER_VERTICAL);
        ImageWidget img2 = new ImageWidget(this);
        img2.setSize(0, 38);
        img2.setImageResource2(R.drawable.gogo2_carlisting_empty_playback);
        linearLayout.addChildWithWeight(img2, 1, Gravity.CENTER_VERTICAL);
    }

    private void initPush() {
        // getSessionId() must not be null. A "phoneLogin" session sets the push alias from the
        // token alone; any other session binds its session id together with the token.
        if (UserSession.getSessionId().equals("phoneLogin")) {
            PushManager.setAlias(UserSession.getToken());
        } else {
            PushManager.bindAlias(UserSession.getSessionId(), UserSession.getToken());
        }
    }

    /**
     * ModifyOK reloads every car through the presenter, and LogOut closes this screen. getAction()
     * must not be null; any other action does nothing.
     */
    BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ModifyOK")) {
                presenter.loadAllCars();
            } else if (intent.getAction().equals("LogOut")) {
                MainPageActivity.this.finish();
            }
        }
    };

    private void registerLogoutReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ModifyOK");
        intentFilter.addAction("LogOut");
        registerReceiver(logoutReceiver, intentFilter);
    }

    private void initViews() {
        ImageWidget titleLeftIcon = new ImageWidget(this);
        // Id 191 lets alertDot anchor to this icon's top and right edges.
        titleLeftIcon.setId2(191);
        titleLeftIcon.setSize(21, 20);
        titleLeftIcon.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLeftIcon.setTopMargin(10);
        titleLeftIcon.setLeftMargin(14);
        titleLeftIcon.setImageResource2(R.drawable.gogo2_mainpage_titleleft);
        pageLayout.addTo(titleLeftIcon);
        titleLeftIcon.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                new ActivityNavigator(MainPageActivity.this).openPersonalInformationWithAnim();
            }
        });

        alertDot = new SimpleWidget(this);
        alertDot.setSize(10, 10);
        alertDot.addRule(RelativeLayout.ALIGN_TOP, titleLeftIcon.getId2());
        alertDot.addRule(RelativeLayout.RIGHT_OF, titleLeftIcon.getId2());
        // The -5 margins pull the 10x10 dot up and to the left so that it overlaps the icon's
        // top-right corner.
        alertDot.setLeftMargin(-5);
        alertDot.setTopMargin(-5);
        alertDot.setVisibility2(View.INVISIBLE);
        pageLayout.addTo(alertDot);

        TextWidget textView = new TextWidget(this);
        // Id 1 lets pointsText be placed BELOW this title text.
        textView.setId2(1);
        textView.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setText2("GOGO");
        textView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setTopMargin(10);
        TextStyler.applyStyle(textView, 6);
        pageLayout.addTo(textView);

        pointsText = new TextWidget(this);
        pointsText.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pointsText.addRule(RelativeLayout.BELOW, textView.getId2());
        pointsText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        TextStyler.applyStyle(pointsText, 45);
        pageLayout.addTo(pointsText);

        titleRightLayout = new RelativeContainer(this);
        // The 100x40 layout gives a larger tap area than the 23x22 icon inside it.
        titleRightLayout.setSize(100, 40);
        titleRightLayout.setTopMargin(10);
        titleRightLayout.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleRightLayout.setRightMargin(14);
        // This activity is the click listener. onClick2 tells this layout apart from other items by
        // identity.
        titleRightLayout.setOnClickListener2(this);
        pageLayout.addTo(titleRightLayout);

        titleRightIcon = new ImageWidget(this);
        titleRightIcon.setSize(23, 22);
        titleRightIcon.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleRightIcon.setImageResource2(R.drawable.gogo2_mainpage_titleright);
        titleRightLayout.addTo(titleRightIcon);

        ScrollContainer scroll = new ScrollContainer(this);
        scroll.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scroll.setTopMargin(60);
        pageLayout.addTo(scroll);

        RelativeContainer scrollRelative = new RelativeContainer(this);
        scrollRelative.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scroll.addTo(scrollRelative);

        // A fixed 290-high strip that holds both the empty card and the pager. The other children
        // of scrollRelative sit at absolute top margins: the divider at 312, the banner at 321
        // (120 high, so it ends at 441) and the first icon row at 455.
        RelativeContainer container = new RelativeContainer(this);
        container.setId2(1);
        container.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 290);
        container.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        container.setBackgroundColor2(0xff232222);
        scrollRelative.addTo(container);
        addCarPanel(container);
        pager = new PagerWidget(this);
        pager.setId2(3);
        pager.setVisibility2(View.GONE);
        // A 313-wide pager with 22 and 13 side margins and a 30 page margin. Turning off
        // clipChildren on both the container and the pager lets neighbouring pages draw past the
        // pager's bounds, so they show at its edges.
        pager.setSize(313, ViewGroup.LayoutParams.MATCH_PARENT);
        pager.setLeftMargin(22);
        pager.setRightMargin(13);
        ((ViewPager) pager.getView()).setPageMargin(30);
        ((RelativeLayout) container.getView()).setClipChildren(false);
        pager.setClipChildren2(false);
        container.addTo(pager);
        // Returning false consumes no touch, so every event continues to the container's normal
        // handling.
        container.setOnTouchListener2(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        // All three callbacks are empty, so a page change triggers nothing here.
        pager.setOnPageChangeListener2(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs before any adapter is attached. showCarsFromResult sets page 0 again once it has
        // cars.
        pager.setCurrentPage(0);

        ImageWidget bottomImg = new ImageWidget(this);
        bottomImg.setId2(2);
        bottomImg.setSize(343, 3);
        bottomImg.setImageResource2(R.drawable.gogo2_mainpage_line_car_out_third);
        bottomImg.setLeftMargin(9);
        bottomImg.setTopMargin(312);
        scrollRelative.addTo(bottomImg);

        bannerView = new BannerComponent(this);
        bannerView.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 120);
        bannerView.setTopMargin(321);
        bannerView.setBottomMargin(14);
        scrollRelative.addTo(bannerView);
        // Must follow the creation of bannerView just above, because loadBanner writes into it.
        loadBanner();


        // First row of four equal-weight shortcuts; each one opens a different screen when
        // clicked.
        LinearContainer linearContainer = new LinearContainer(this);
        linearContainer.setId2(1);
        linearContainer.setSize(313, 90);
        linearContainer.setVertical(false);
        linearContainer.setTopMargin(455);
        linearContainer.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        scrollRelative.addTo(linearContainer);
        ImageWidget linearimage1 = new ImageWidget(this);
        linearimage1.setSize(67, 72);
        linearimage1.setImageResource2(R.drawable.gogo2_mainpage_oil_third);
        linearContainer.addChildWithWeight(linearimage1, 1, Gravity.CENTER_VERTICAL);
        linearimage1.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                // An explicit intent aimed at AddFuelActivity inside this app.
                Intent intent = new Intent();
                intent.setClass(MainPageActivity.this, AddFuelActivity.class);
                startActivity(intent);
            }
        });
        ImageWidget linearimage2 = new ImageWidget(this);
        linearimage2.setSize(67, 72);
        linearimage2.setImageResource2(R.drawable.gogo2_mainpage_queryviolation_third);
        linearContainer.addChildWithWeight(linearimage2, 1, Gravity.CENTER_VERTICAL);
        linearimage2.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                new ActivityNavigator(MainPageActivity.this).openQueryViolation();
            }
        });
        ImageWidget linearimage3 = new ImageWidget(this);
        linearimage3.setSize(67, 72);
        linearimage3.setImageResource2(R.drawable.gogo2_mainpage_four_stop_etcp);
        linearContainer.addChildWithWeight(linearimage3, 1, Gravity.CENTER_VERTICAL);
        linearimage3.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                new ActivityNavigator(MainPageActivity.this).openEtcp();
            }
        });
        ImageWidget linearimage4 = new ImageWidget(this);
        linearimage4.setSize(67, 72);
        linearimage4.setImageResource2(R.drawable.gogo2_mainpage_secondcar_third);
        linearContainer.addChildWithWeight(linearimage4, 1, Gravity.CENTER_VERTICAL);
        linearimage4.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                new ActivityNavigator(MainPageActivity.this).openUserdCar();
            }
        });

        // Unlike the first row, this row is placed by a BELOW rule on linearContainer's id instead
        // of an absolute top margin, 16 under it, with 21 below it.
        LinearContainer linearContainer2 = new LinearContainer(this);
        linearContainer2.setId2(2);
        linearContainer2.setSize(313, 90);
        linearContainer2.setVertical(false);
        linearContainer2.setTopMargin(16);
        linearContainer2.setBottomMargin(21);
        linearContainer2.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        linearContainer2.addRule(RelativeLayout.BELOW, linearContainer.getId2());
        scrollRelative.addTo(linearContainer2);
        ImageWidget linearimage21 = new ImageWidget(this);
        linearimage21.setSize(67, 72);
        linearimage21.setImageResource2(R.drawable.gogo2_mainpage_carservice_third_enable);
        linearContainer2.addChildWithWeight(linearimage21, 1, Gravity.CENTER_VERTICAL);
        ImageWidget linearimage22 = new ImageWidget(this);
        linearimage22.setSize(67, 72);
        linearimage22.setImageResource2(R.drawable.gogo2_mainpage_carinsurance_third_enable);
        linearContainer2.addChildWithWeight(linearimage22, 1, Gravity.CENTER_VERTICAL);
        ImageWidget linearimage23 = new ImageWidget(this);
        linearimage23.setSize(67, 72);
        linearContainer2.addChildWithWeight(linearimage23, 1, Gravity.CENTER_VERTICAL);
        ImageWidget linearimage24 = new ImageWidget(this);
        linearimage24.setSize(67, 72);
        linearContainer2.addChildWithWeight(linearimage24, 1, Gravity.CENTER_VERTICAL);
    }

    private void loadBanner() {
        // The banner receives a list of drawable resource ids that holds a single image.
        List<Integer> images = new ArrayList<Integer>();
        images.add(R.drawable.gogo2_mainpage_banner);
        bannerView.setImages2(images);
    }

    /**
     * Created in a field initializer, so it exists before onCreate and can be attached whenever a
     * show method first fills fragments. It holds no data of its own.
     */
    FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(
            getSupportFragmentManager()) {

        // POSITION_NONE makes the pager rebuild every page when the data changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int arg0) {
            // Returns the same fragment instance the show methods built; arg0 ranges from 0 to
            // getCount() - 1.
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    };

    @Override
    public void onClick2(LayoutItem item) {
        // Clicks from any other item are ignored.
        if (titleRightLayout == item) {
            ActivityNavigator navigator = new ActivityNavigator(this);
            navigator.openCarListing();
        }
    }

}
