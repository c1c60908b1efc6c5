/*
 * Shows a three-page welcome guide in a pager built in code. The fragments list holds the three
 * GuideFragment instances that the adapter hands out. A page-change listener reapplies each page's
 * picture and enter-button visibility through GuideFragment.updateImage, and only the last page
 * gets the button made visible.
 */
package com.zentera.vehiclenetwork.view.welcomguide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.widget.PagerWidget;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    PagerWidget  pager;
    /**
     * List order is page order: the adapter's position i is fragments.get(i), so page1 is position
     * 0.
     */
    List<Fragment>                fragments = new ArrayList<Fragment>();
    GuideFragment page1      = new GuideFragment();
    GuideFragment page2      = new GuideFragment();
    GuideFragment page3      = new GuideFragment();


    /**
     * page1 gets no updateImage call here because GuideFragment already defaults to guide picture
     * 1 with the button hidden.
     */
    private void initPager(){
        fragments.add(page1);
        fragments.add(page2);
        fragments.add(page3);
        // Each page shows its own picture from the start, also while it is dragged in.
        page2.updateImage(R.drawable.gogo2_welcome_guide2, View.INVISIBLE);
        page3.updateImage(R.drawable.gogo2_welcome_guide3, View.INVISIBLE);

        pager = new PagerWidget(this);
        pager.setId2(1);
        pager.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pager.setOffscreenLimit(3);
        pageLayout.addTo(pager);

        pager.setAdapter2(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Returns the same stored instance for a position every time instead of creating a
                // new fragment.
                return fragments.get(i);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        pager.setOnPageChangeListener2(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only position 2, the last page, sets the enter button visible; once set it stays
                // visible, as no case hides it again. Positions outside 0 to 2 change nothing.
                switch (position){
                    case 0:
                        page1.updateImage(R.drawable.gogo2_welcome_guide1, View.INVISIBLE);
                        break;
                    case 1:
                        page2.updateImage(R.drawable.gogo2_welcome_guide2, View.INVISIBLE);
                        break;
                    case 2:
                        page3.updateImage(R.drawable.gogo2_welcome_guide3, View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

    }

    @Override
    protected void onCreate(Bundle state) {
        // The fragment manager's saved pages are not brought back: the adapter then shows page1
        // to page3 again, which the page-change listener updates.
        super.onCreate(null);
        initPager();
    }
}
