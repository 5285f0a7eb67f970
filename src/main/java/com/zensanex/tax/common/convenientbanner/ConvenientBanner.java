/*
 * Shows the given list as ViewPager pages, each built by a fresh holder from the creator, with a
 * row of dots along the bottom. setPageIndicator makes one dot per item, and setPages rebuilds the
 * dots when ids were given earlier, so either call order works. The page listener highlights the
 * selected dot. Auto-turning is a Runnable posted on this view that re-posts itself while the
 * turning flag is set.
 */
package com.zensanex.tax.common.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zensanex.tax.common.convenientbanner.holder.CBViewHolderCreator;
import com.zensanex.tax.common.convenientbanner.holder.Holder;
import com.zensanex.tax.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages made by a holder, with a row of indicator dots, that can turn to the next
 * page by itself at a fixed interval, going round from the last page to the first.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorView;
    private final List<ImageView> dots = new ArrayList<>();
    /**
     * Index 0 is the normal dot image and index 1 the selected one; null until setPageIndicator is
     * called.
     */
    private int[] indicatorIds;
    /**
     * Starts empty, so an indicator set before any pages makes no dots.
     */
    private List<T> data = new ArrayList<>();
    private long turningTime;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // An empty list or a cleared flag ends the chain without posting again.
            if (turning && data.size() > 0) {
                // With 3 pages and page 2 showing, (2 + 1) % 3 gives 0, so the banner wraps to the
                // first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size());
                // Each run schedules the next turn one interval later, for as long as turning
                // stays true.
                postDelayed(turnTask, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorView = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // 10dp margins at the sides and 8dp below keep the dots off the banner's edges.
        lp.setMargins(DensityUtil.dpToPx(10), 0, DensityUtil.dpToPx(10), DensityUtil.dpToPx(8));
        addView(indicatorView, lp);
        // Keeps the dots in step with both swipes and automatic turns.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public ConvenientBanner<T> setPages(final CBViewHolderCreator creator, final List<T> data) {
        // The list is kept by reference, not copied, and the adapter reads this same list for its
        // count and items.
        this.data = data;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                // Every time a page is instantiated it gets a new holder, including pages the
                // pager destroyed and then needs again.
                Holder<T> holder = (Holder<T>) creator.createHolder();
                View view = holder.createView(getContext());
                holder.updateView(getContext(), position, data.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the view that instantiateItem returned for this page.
                container.removeView((View) object);
            }
        });
        // Rebuilds the dots so their count matches the new page list.
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /**
     * One dot a page: the first id is a dot's image, the second the current page's.
     */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicatorView.removeAllViews();
        dots.clear();
        // The dot count follows the list size at call time; after a later setPages, the dots are
        // rebuilt.
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(DensityUtil.dpToPx(3), 0, DensityUtil.dpToPx(3), 0);
            indicatorView.addView(dot);
            dots.add(dot);
        }
        // Marks the current page right away instead of waiting for a page change.
        updateIndicator(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorView.getLayoutParams();
        // Each of the three horizontal rules is either set or cleared with 0, so only the chosen
        // one applies; the bottom rule from the constructor remains.
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorView.setLayoutParams(lp);
        return this;
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // With 4 dots and position 2, the dot at index 2 gets ids[1] and the others get
            // ids[0].
            dots.get(i).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    public void startTurning(long turningTime) {
        // Stopping first drops any pending turn, so repeated starts never run two chains at once.
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        // The first turn comes one full interval after starting, not immediately.
        postDelayed(turnTask, turningTime);
    }

    public void stopTurning() {
        turning = false;
        // Clearing the flag also stops a run that has already been dequeued, since run checks it
        // before turning the page.
        removeCallbacks(turnTask);
    }
}
