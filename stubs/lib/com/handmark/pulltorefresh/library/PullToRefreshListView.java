/*
 * Checks pull readiness from the edges of the first and last visible rows; with no child views
 * laid out, both ends count as ready.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Replacement for the pull-to-refresh library's list view, written from this app's call sites.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // As in the library, the list's first row is a header, so item positions start at 1.
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        list.addHeaderView(new View(context), null, false);
        return list;
    }

    @Override
    protected boolean isReadyForPull(boolean start) {
        ListView list = getRefreshableView();
        int count = list.getChildCount();
        if (count == 0) {
            return true;
        }
        // The header row has no height, so a list showing row 1 at its top is at its start too.
        return start ? list.getFirstVisiblePosition() <= 1 && list.getChildAt(0).getTop() >= 0
                : list.getLastVisiblePosition() == list.getCount() - 1
                        && list.getChildAt(count - 1).getBottom() <= list.getHeight();
    }

    public final void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    // Called once after setup; nothing to do here.
    public final void z() {
    }

    // Called before setAdapter; nothing to do here.
    public final void q() {
    }
}
