/*
 * Lays out header, refreshable view and footer vertically and grows the header or footer height
 * with the pull, whereas the library scrolls the whole layout. Mode lacks the library's
 * PULL_FROM_END and MANUAL_REFRESH_ONLY, and the listeners get no view argument.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.RotateLoadingLayout;

/**
 * Replacement for the pull-to-refresh library's base view, written from this app's call sites.
 * A pull of 60dp from the start (or, in BOTH, from the end) refreshes on release.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { DISABLED, PULL_FROM_START, BOTH }

    public enum Orientation { VERTICAL, HORIZONTAL }

    public interface OnRefreshListener {

        void onRefresh();
    }

    // onPullDownToRefresh after a pull from the start, onPullUpToRefresh after a pull from the end.
    public interface OnRefreshListener2 {

        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private final T view;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int slop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener listener;
    private OnRefreshListener2 listener2;
    private boolean pulling;
    private boolean end;
    private boolean refreshing;
    private float startY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The loading layout reads attribute PullToRefresh_ptrRotateDrawableWhilePulling; none is set, so it keeps its defaults.
        TypedArray style = context.obtainStyledAttributes(new int[16]);
        header = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, style);
        footer = new RotateLoadingLayout(context, Mode.BOTH, Orientation.VERTICAL, style);
        style.recycle();
        view = createRefreshableView(context, attrs);
        view.setId(NO_ID);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The library instead derives the refresh distance from the loading layout's size.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        onRefreshComplete();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    // Whether the view is scrolled to its start (or its end) so a pull may begin.
    protected abstract boolean isReadyForPull(boolean start);

    public final T getRefreshableView() {
        return view;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2 listener) {
        listener2 = listener;
    }

    /**
     * Resets every time it is called; the library's resets only while refreshing.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        show(header, 0);
        show(footer, 0);
        header.reset();
        footer.reset();
    }

    // Children declared in XML go into the refreshable view.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) view).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            pulling = false;
        } else if (action == MotionEvent.ACTION_MOVE && !pulling && !refreshing && mode != Mode.DISABLED) {
            float dy = ev.getY() - startY;
            end = dy < 0;
            pulling = dy > slop && isReadyForPull(true) || dy < -slop && mode == Mode.BOTH && isReadyForPull(false);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!onInterceptTouchEvent(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        LoadingLayout layout = end ? footer : header;
        int action = ev.getActionMasked();
        int pull = (int) Math.max(0, end ? startY - ev.getY() : ev.getY() - startY);
        if (action == MotionEvent.ACTION_MOVE) {
            show(layout, pull);
            layout.onPull(pull / (float) threshold, pull >= threshold);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            if (pull >= threshold && (listener != null || listener2 != null)) {
                refreshing = true;
                show(layout, threshold);
                layout.refreshing();
                // Prefers listener2 when both are set; the library calls OnRefreshListener first.
                if (listener2 == null) {
                    listener.onRefresh();
                } else if (end) {
                    listener2.onPullUpToRefresh();
                } else {
                    listener2.onPullDownToRefresh();
                }
            } else {
                onRefreshComplete();
            }
        }
        return true;
    }

    private static void show(View layout, int height) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = height;
        layout.setLayoutParams(params);
        layout.setVisibility(height > 0 ? VISIBLE : GONE);
    }
}
