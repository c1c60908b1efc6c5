/*
 * Keeps a list of ImageView pages that the ViewPager adapter serves directly, plus a
 * self-rescheduling Runnable that advances one page every INTERVAL milliseconds and wraps back to
 * the first. Attaching to a window starts the cycle and detaching pauses it. stopAutoPlay sets a
 * flag that schedule checks, so the cycle never restarts, even after a later attach. setImages and
 * setImagesUrl rebuild the pages, and the adapter then redraws them all.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: pages of images by resource or URL, turned every few seconds while shown.
 * stopAutoPlay stops the turning.
 */
public class BannerView extends FrameLayout {

    public interface BannerItemClickListener {
        void onItemClick(int pos);
    }

    private static final long INTERVAL = 3000;

    private final ViewPager pager;
    private final List<ImageView> pages = new ArrayList<ImageView>();
    private BannerItemClickListener listener;
    private boolean stopped;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing turns, but scheduling continues so pages set later
            // start turning. With three pages the order is 0, 1, 2, then (2 + 1) % 3 = 0.
            if (pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            }
            schedule();
        }
    };

    public BannerView(Context context) {
        super(context);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is created once in newPage and handed out here, so it must have no
                // parent when the pager asks for it; destroyItem removes it to keep that true.
                ImageView page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and re-create every page, which
                // the image setters rely on after replacing the list.
                return POSITION_NONE;
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(BannerItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<Integer> images) {
        // Clearing first restarts indices at 0, so the positions that newPage captures for clicks
        // match the new list.
        pages.clear();
        for (Integer res : images) {
            newPage().setImageResource(res);
        }
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setImagesUrl(List<String> images) {
        pages.clear();
        for (String url : images) {
            Picasso.with(getContext()).load(url).into(newPage());
        }
        pager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Stops the turning for good (the page is going away).
     */
    public void stopAutoPlay() {
        stopped = true;
        removeCallbacks(turn);
    }

    private ImageView newPage() {
        final ImageView page = new ImageView(getContext());
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final int pos = pages.size();
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(pos);
                }
            }
        });
        pages.add(page);
        return page;
    }

    private void schedule() {
        // Removing before posting keeps at most one pending turn, so repeated attaches never speed
        // up the carousel.
        removeCallbacks(turn);
        if (!stopped) {
            postDelayed(turn, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so a detached view stops posting; stopped is left alone, so a
        // reattach resumes unless stopAutoPlay ran.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
