// Stand-in for PageIndicatorView (com.rd): one dot per page of a ViewPager's adapter, the current page's dot in another colour.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Draws plain dots for a ViewPager only: unlike the library's class, this stub has no setCount,
 * setSelection, colour setters or selection animation.
 */
public class PageIndicatorView extends View {
    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final int UNSELECTED_COLOR = 0x66FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRadiusDp = 6;
    private int mSelection;
    private ViewPager mPager;
    private PagerAdapter mAdapter;

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mSelection = position;
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener mAdapterListener = (pager, oldAdapter, newAdapter) -> {
        observe(newAdapter);
        mSelection = pager.getCurrentItem();
        refresh();
    };

    public PageIndicatorView(Context context) {
        super(context);
    }

    /**
     * attrs only goes to View here; the library's class also reads its piv_ attributes, such as
     * radius, colours and the pager to follow.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Follows this pager: its adapter's page count and its current page. */
    public void setViewPager(ViewPager pager) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
            mPager.removeOnAdapterChangeListener(mAdapterListener);
        }
        mPager = pager;
        observe(pager != null ? pager.getAdapter() : null);
        if (pager != null) {
            pager.addOnPageChangeListener(mPageListener);
            pager.addOnAdapterChangeListener(mAdapterListener);
            mSelection = pager.getCurrentItem();
        }
        refresh();
    }

    /** Dot radius in dp. */
    public void setRadius(int radiusDp) {
        mRadiusDp = radiusDp;
        refresh();
    }

    public int getRadius() {
        return mRadiusDp;
    }

    /** Number of dots: the pager adapter's page count. */
    public int getCount() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    /** Index of the highlighted dot. */
    public int getSelection() {
        return mSelection;
    }

    private void observe(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mAdapterObserver);
        }
    }

    private void refresh() {
        mSelection = Math.max(0, Math.min(mSelection, getCount() - 1));
        requestLayout();
        invalidate();
    }

    private int radiusPx() {
        return Math.round(mRadiusDp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int radius = radiusPx();
        int count = getCount();
        int width = getPaddingLeft() + getPaddingRight() + (count > 0 ? count * 2 * radius + (count - 1) * 2 * radius : 0);
        int height = getPaddingTop() + getPaddingBottom() + 2 * radius;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = radiusPx();
        float y = getPaddingTop() + radius;
        for (int i = 0; i < getCount(); i++) {
            mPaint.setColor(i == mSelection ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(getPaddingLeft() + radius + i * 4 * radius, y, radius, mPaint);
        }
    }
}
