/*
 * A pull-to-refresh friends list that can show cached friends and then fetch a fresh list. For an
 * empty keyword, search shows the cached my_friends file. It then stores the keyword and, when the
 * network is up, starts a FriendsCircleTask whose result comes back to onResult. onResult ends the
 * refresh animation and, on success, replaces the items through setItems.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.apps.ixianren.adapter.FriendsListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.FriendData;
import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.request.FriendsCircleTask;
import com.mitaro.apps.task.ResultListener;
import com.mitaro.helper.NetworkHelper;
import com.mitaro.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class FriendsListView extends LinearLayout implements ResultListener {

    private PullToRefreshListView listView;
    private FriendsListAdapter adapter;
    Context context;
    List items = new ArrayList();
    String keyword;
    /**
     * True while the search keyword is empty.
     */
    boolean showingDefault = true;
    private boolean pullEnabled = false;
    private ViewGroup container;

    public FriendsListView(Context context) {
        this(context, null);
    }

    public FriendsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot true, inflate returns the root, so container is this view itself.
        this.container = ((ViewGroup) LayoutInflater.from(context).inflate(R.layout.friends_listview, this,
                true));
        this.listView = ((PullToRefreshListView) this.container.findViewById(R.id.friends_listview));
        this.adapter = new FriendsListAdapter(context);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnRefreshListener(new FriendsRefreshListener(this));
        this.listView.setOnItemClickListener(new FriendItemClickListener(this));
    }

    final void loadFriends(String keyword) {
        FriendsCircleTask task = new FriendsCircleTask(this.context, keyword);
        task.setShowProgress(false);
        task.setResultListener(this);
        task.enableErrorDialog();
        // The task shows no progress UI and reports back to onResult.
        task.execute();
    }

    @Override
    public final void onResult(Object userData, Object response) {
        Result result = (Result) response;
        // Called before the result check so a pull refresh finishes even when the request failed.
        this.listView.onRefreshComplete();
        if ((result != null) && (result.isSuccess())) {
            DataList list = (DataList) result;
            if (list != null)
                setItems(list.getItems());
        }
    }

    public final void search(String keyword) {
        if (!TextUtils.isEmpty(keyword))
            this.showingDefault = false;
        else {
            this.showingDefault = true;
        }

        String jsonContent;
        // The application context must be a BaseApplication. Cached friends are shown at once, and
        // a network result later replaces them.
        if ((TextUtils.isEmpty(keyword)) && (!TextUtils.isEmpty(jsonContent =
                ((BaseApplication) this.context.getApplicationContext())
                        .readUserFile("my_friends")))) {
            DataList list = new DataList(FriendData.class);
            list.parseJson(JsonParser.parseJsonObject(jsonContent));
            if (list.isSuccess()) {
                setItems(list.getItems());
            }
        }
        this.keyword = keyword;
        // The network request runs only when NetworkHelper reports a connection; otherwise the
        // cached or current items stay.
        if (NetworkHelper.isNetworkAvailable(this.context))
            loadFriends(keyword);
    }

    public final void setItems(List items) {
        // items must not be null. The view keeps its own list, so later changes to the caller's
        // list do not reach the adapter.
        this.items.clear();
        this.items.addAll(items);
        this.adapter.setFriends(this.items);
        this.adapter.notifyDataSetChanged();
    }

    public final void setPullEnabled(boolean enabled) {
        // pullEnabled only records the flag; the list mode is what turns pulling on or off.
        this.pullEnabled = enabled;
        if (enabled)
            this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        else
            this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
