/*
 * Wraps a ViewPager and forwards page, adapter, listener, clipping and offscreen settings to it.
 * createView swaps the pager's scroller for a PageScroller by reflection, and that scroller makes
 * every scroll last its set duration, 1000 ms here, whatever the pager asks for. Each setter casts
 * the view to ViewPager, so it relies on that view.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Scroller;

import com.zentera.vehiclenetwork.ui.component.PagerLayout;

import java.lang.reflect.Field;

public class PagerWidget extends ContainerWidget implements PagerLayout{
    public PagerWidget(Context ctx) {
        super(ctx);
    }
    @Override
    protected View createView() {
        ViewPager view = new ViewPager(getContext());
        PageScroller scroller = new PageScroller(getContext());
        scroller.setScrollDuration(1000);
        scroller.attachToPager(view);
        return view;
    }
    /**
     * After the pager's first layout, one-argument setCurrentItem scrolls smoothly, so a page move
     * takes the forced scroller duration.
     */
    public void setCurrentPage(int page) {
        ((ViewPager)getView()).setCurrentItem(page);
    }
    public void setAdapter2(PagerAdapter adapter) {
        ((ViewPager)getView()).setAdapter(adapter);
    }
    public void setOnPageChangeListener2(ViewPager.OnPageChangeListener listener) {
        ((ViewPager)getView()).setOnPageChangeListener(listener);
    }

    public void setClipChildren2(boolean b){
        ((ViewPager)getView()).setClipChildren(b);
    }
    /**
     * ViewPager raises any limit below 1 to 1.
     */
    public void setOffscreenLimit(int limit){
        ((ViewPager)getView()).setOffscreenPageLimit(limit);
    }
    public class PageScroller extends Scroller{
        /**
         * 0 until setScrollDuration; it is read at each scroll, so a later change applies to the
         * next page move.
         */
        private int scrollDuration = 0;
        public PageScroller(Context context) {
            super(context);
        }
        public void setScrollDuration(int duration) {
            this.scrollDuration = duration;
        }
        /**
         * Writes this scroller into the ViewPager's declared field "mScroller" by reflection. A failure is
         * only printed.
         */
        public void attachToPager(ViewPager pager){
            try {
                Field f = ViewPager.class.getDeclaredField("mScroller");
                f.setAccessible(true);
                f.set(pager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy,int duration){
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }
}
