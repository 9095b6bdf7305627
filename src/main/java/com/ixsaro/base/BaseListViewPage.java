/*
 * Abstract FrameLayout that shows a searchable, paged list of T in a RefreshListViewGrid and loads
 * each page from a URL. onRefresh sends pageIndex, the search text under a settable parameter
 * name, a page size of 10 and paramMap. The reply's count field decides whether the subclass's
 * responseHanle gets the HttpUtils or null. On success dataList is replaced or extended, and the
 * inner adapter draws rows from it through the subclass's getView.
 */
package com.ixsaro.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.netowrk.listen.HandleResponse;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;
import com.jruilibrary.widget.MyProgressDialog;
import com.jruilibrary.widget.RefreshListViewGrid;
import com.jruilibrary.widget.UISearchView;
import com.sh.zsh.ixsaro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseListViewPage<T> extends FrameLayout implements RefreshListViewGrid.RefreshListViewListener, UISearchView.SearchViewListener {

    /**
     * Extra request parameters from putParam, added after the built-in ones on every request and
     * kept across refreshes.
     */
    public HashMap<String, Object> paramMap = new HashMap<String, Object>();
    public String url;
    public Context context;
    public RefreshListViewGrid listView;
    /**
     * Rows read by baseAdapter on every call; success fills it, and getItem and getDataList expose
     * it.
     */
    public List<T> dataList = new ArrayList<T>();
    public UISearchView uiSearchView;


    public BaseListViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    /**
     * Parameter name for the search text; setKeyword changes it for later requests, so
     * setKeyword("name") sends the text as name.
     */
    public String keyword = "filter.keyWord";
    public String order = "desc";

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.comm_list_view_grid, this);
        uiSearchView = findViewById(R.id.search);
        uiSearchView.setSearchViewListener(this);
        listView = findViewById(R.id.listview);
        // baseAdapter is a field initializer, so it is already set when the constructor calls
        // initView.
        listView.setAdapter(baseAdapter);
        listView.setRefreshListViewListener(this);
    }

    public void noSelect(){
        // Only hides the search bar; onRefresh still sends uiSearchView's content under keyword.
        uiSearchView.setVisibility(View.GONE);
    }

    public void notifyDataSetChanged() {
        // Lets callers redraw the grid after changing dataList themselves.
        baseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(final boolean isRefresh, final int page) {
        // Page 1 relies on the pull-refresh indicator alone. The dialog opened here is closed in
        // putResponse, or in failed, for the same pages.
        if (page != 1) {
            this.showProgress(getResources().getString(R.string.func_load_ing));
        }

        HttpAsynTask jrServerAPI = new HttpAsynTask(url);
        jrServerAPI.putParam("pageIndex", page);
        // The search text is sent on every request, even when it is empty.
        jrServerAPI.putParam(keyword, uiSearchView.getContent());
        jrServerAPI.putParam("pageSize", 10);
        // paramMap entries go last, after pageIndex, the keyword and pageSize.
        for (String key : paramMap.keySet()) {
            jrServerAPI.putParam(key, paramMap.get(key));
        }
        jrServerAPI.setHttpRequestCall(new RequestCall<List<T>>() {
            @Override
            public void success(List<T> response) {
                // When isRefresh is true the page replaces the rows; otherwise it is appended.
                if (isRefresh) dataList.clear();
                // A null response adds nothing, so dataList stays as it was, or empty after a
                // refresh.
                if (response != null)
                    dataList.addAll(response);
                listView.setRefreshing(false);
            }

            @Override
            public void failed(String error, int stateCode) {
                // Uses the same page check as onRefresh, so only a dialog this request opened is
                // closed.
                if (page != 1) {
                    closeProgress();
                }
                listView.setRefreshing(false);
            }
        });
        jrServerAPI.setHandleResponse(new HandleResponse() {
            // count is divided as an integer. With count 25, (25 - 1) / 10 + 1 = 3, so pages 1 to 3
            // pass httpUtils and page 4 passes null. With count 20 the limit is 2.
            @Override
            public JRDataResult putResponse(JRDataResult jrDataResult, HttpUtils httpUtils) {
                // Beyond the last page the subclass gets no HttpUtils to read from
                if ((httpUtils.getObject(Integer.class, "count") - 1) / 10 + 1 >= page) {
                    // Both branches close the dialog for pages after the first before handing the
                    // result to the subclass.
                    if (page != 1) {
                        closeProgress();
                    }
                    return responseHanle(jrDataResult, httpUtils);
                } else {
                    if (page != 1) {
                        closeProgress();
                    }
                    // responseHanle must accept a null HttpUtils on this branch.
                    return responseHanle(jrDataResult, null);
                }
            }
        });
        jrServerAPI.execute();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Attaches to the inner list view that the grid widget returns from getListView.
        listView.getListView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        listView.getListView().setOnItemLongClickListener(listener);
    }


    protected abstract View getView(int position, View view, ViewGroup viewGroup);

    protected abstract JRDataResult responseHanle(JRDataResult jrDataResult, HttpUtils httpUtils);

    BaseAdapter baseAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every cell reports id 0; find the item by position with getItem instead.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            return BaseListViewPage.this.getView(position, view, viewGroup);
        }


    };

    public T getItem(final int position) {
        // position must lie within dataList; there is no empty-list check here.
        return dataList.get(position);
    }

    public void putParam(String key, Object value) {
        paramMap.put(key, value);

    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRefreshing(boolean refreshing) {
        listView.setRefreshing(refreshing);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void searchViewCallText(String text) {
        // The text argument is not used; onRefresh reads the query from uiSearchView itself.
        setRefreshing(true);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled only while the input method service reports itself active.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void showProgress(String message) {
        showProgressDialog(message);
    }

    public void closeProgress() {
        closeProgressDialog();
    }


    public void showProgressDialog(String msg) {
        // The one-argument form always passes true for isIntreptToBack.
        showProgressDialog(msg, true);
    }

    public void showProgressDialog(String msg, boolean isIntreptToBack) {
        if (TextUtils.isEmpty(msg)) {
            // Null or empty text falls back to the func_load_ing string.
            msg = context.getString(R.string.func_load_ing);
        }
        MyProgressDialog.show(getContext(), msg, isIntreptToBack);
    }


    public void closeProgressDialog() {
        MyProgressDialog.dismiss();
    }

}
