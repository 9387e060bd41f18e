package com.talrinor.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * PullToRefreshBase around a ListView. The ListView takes the android: attributes of the
 * layout (divider, cacheColorHint, ...) but not its id. It has one empty header row, so item
 * clicks come at the data's position + 1, as the callers count them.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /**
     * The view, not yet in any layout, is put in the list's frame; the list shows it instead of
     * itself while the adapter is empty.
     */
    public void setEmptyView(View emptyView) {
        mRefreshableViewWrapper.addView(emptyView);
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (listView.getFirstVisiblePosition() == 0 && listView.getChildCount() > 0) {
            return listView.getChildAt(0).getTop() >= listView.getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int last = listView.getLastVisiblePosition();
        if (last == listView.getCount() - 1 && listView.getChildCount() > 0) {
            View lastChild = listView.getChildAt(last - listView.getFirstVisiblePosition());
            return lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
        }
        return false;
    }

}
