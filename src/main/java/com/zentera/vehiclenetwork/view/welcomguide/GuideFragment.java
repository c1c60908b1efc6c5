/*
 * Builds one full-screen guide page, a center-cropped background picture and an enter button, and
 * adds both to pageLayout in onCreate. updateImage may be called before or after that: it keeps
 * its values in fields for initViews to pick up, or applies them at once. The button's vertical
 * place depends on getNavBarHeight. Tapping the button stores the isFirst flag that LaunchActivity
 * checks, finishes the hosting activity and opens the login page.
 */
package com.zentera.vehiclenetwork.view.welcomguide;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseFragment;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;

import java.lang.reflect.Method;

public class GuideFragment extends BaseFragment {

    private ImageWidget backgroundImage;
    private ImageWidget enterButton;
    // What updateImage last asked for; a page not created yet shows it when it is
    private int backImage = R.drawable.gogo2_welcome_guide1;
    private int enterVisibility = View.INVISIBLE;

    /**
     * This runs from onCreate, with the picture and button state that updateImage last set.
     */
    private void initViews() {
        backgroundImage = new ImageWidget(getActivity());
        backgroundImage.setId2(1);
        backgroundImage.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundImage.setImageResource2(backImage);
        backgroundImage.setScaleType2(ImageView.ScaleType.CENTER_CROP);
        pageLayout.addTo(backgroundImage);

        enterButton = new ImageWidget(getActivity());
        enterButton.setId2(2);
        enterButton.setSize(108, 30);
        enterButton.setImageResource2(R.drawable.gogo2_welcome_intomain);
        // A zero height (no bar, or a failed reflective call) pins the button 114 above the parent
        // bottom; otherwise it is placed 452 from the top instead.
        if (getNavBarHeight()==0){
            enterButton.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            enterButton.setBottomMargin(114);
        }else {
            enterButton.setTopMargin(452);
        }

        enterButton.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        enterButton.setVisibility2(enterVisibility);
        pageLayout.addTo(enterButton);
    }

    /**
     * Sets the picture and the enter button's visibility. Before the page is created, the values
     * wait for initViews.
     */
    public void updateImage(int backImage, int visibility){
        this.backImage = backImage;
        enterVisibility = visibility;
        // Both widgets are made together in initViews, so a null background means neither exists
        // yet and the stored fields are enough.
        if (backgroundImage == null)
            return;
        backgroundImage.setImageResource2(backImage);
        enterButton.setVisibility2(visibility);
    }

    public int getNavBarHeight(){
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int navigationBarHeight = 0;
        try {
            // real screen height minus the usable display height
            Class<?> display = Class.forName("android.view.Display");
            Method method = display.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(defaultDisplay, dm);
            // For example, a real height of 1920 pixels and a usable height of 1794 gives 126.
            navigationBarHeight = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            // Any failure leaves the height at 0, which sends initViews to the bottom-aligned
            // layout.
            e.printStackTrace();
        }
        return navigationBarHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();


        enterButton.setOnClickListener2(new LayoutItem.ClickListener(){
            @Override
            public void onClick2(LayoutItem item) {
                // The value only needs to be non-empty: LaunchActivity opens the guide while this
                // key reads as empty.
                SharedPreferenceStore.getInstance(getActivity()).putString("isFirst", "isFirst");
                GuideFragment.this.getActivity().finish();

                // The cast assumes that this fragment is hosted by GuideActivity.
                ActivityNavigator navigator = new ActivityNavigator((GuideActivity)GuideFragment.this.getContext());
                navigator.openLogin();
            }
        });
    }

}
