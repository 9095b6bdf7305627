/*
 * Provides an abstract FrameLayout that pairs a search box with a pull-to-refresh grid, for
 * subclasses that supply the item views and the response parsing. When the grid calls onRefresh,
 * it posts the page index, the search text and every entry of paramMap to url. It then hands the
 * raw response to responseHanle. On success, rows are added to dataList, which is cleared first on
 * a first-page refresh. The internal adapter reads dataList and delegates row creation to the
 * abstract getView. Callers set the URL with setUrl and any extra parameters with putParam before
 * a refresh.
 */
package com.ixsaro.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.netowrk.listen.HandleResponse;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;
import com.jruilibrary.widget.RefreshGrid2View;
import com.jruilibrary.widget.UISearchView;
import com.sh.zsh.ixsaro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseGridView<T> extends FrameLayout implements RefreshGrid2View.RefreshListViewListener{

    public Context context;
    public RefreshGrid2View listView;
    public String url;
    public UISearchView uiSearchView;
    /**
     * Extra request parameters sent on every refresh; putting an existing key replaces its value.
     */
    public HashMap<String, Object> paramMap = new HashMap<>();

    public List<T> dataList =new ArrayList<>();

    public BaseGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.comm_grid_view, this);
        uiSearchView = findViewById(R.id.search);
        listView = findViewById(R.id.listview);
        listView.setAdapter(baseAdapter);
        listView.setRefreshListViewListener(this);
    }


    /**
     * Field initializers run before the constructor body, so this adapter already exists when
     * initView() attaches it.
     */
    BaseAdapter baseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return BaseGridView.this.getView(i, view, viewGroup);
        }
    };


    @Override
    public void onRefresh(boolean first, int pageIndex) {
        // With no URL set, a refresh sends nothing and leaves the refreshing indicator as it was.
        if (url == null || url.equals(""))
            return;
        HttpAsynTask action = new HttpAsynTask(url);
        action.putParam("page", pageIndex);
        action.putParam("keyWord", uiSearchView.getContent());

        // Added after page and keyWord, so an entry with either name is passed to the task last.
        for (String key : paramMap.keySet()) {
            action.putParam(key, paramMap.get(key));
        }
        action.setHttpRequestCall(new RequestCall<List<T>>() {

            @Override
            public void success(List<T> list) {
                // first means replace, otherwise append: page 1 with 10 rows followed by page 2
                // with 10 rows leaves 20 items.
                if (first)
                    dataList.clear();
                dataList.addAll(list);
                listView.setRefreshing(false);
            }

            @Override
            public void failed(String msg, int code) {
                listView.setRefreshing(false);
            }
        });

        action.setHandleResponse(new HandleResponse() {
            @Override
            public JRDataResult putResponse(JRDataResult jrDataResult, HttpUtils httpUtils) {
                // success() receives the result as List<T>, so the subclass must set a list of T
                // as the result object.
                return responseHanle(jrDataResult,httpUtils);
            }
        });
        action.execute();
    }

    protected abstract JRDataResult responseHanle(JRDataResult jrDataResult, HttpUtils httpUtils);


    /**
     * Listeners go to the inner list view inside RefreshGrid2View, not to this layout.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.getListView().setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        listView.getListView().setOnItemLongClickListener(onItemLongClickListener);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    protected abstract View getView(int i, View view, ViewGroup viewGroup);

    public List<T> getDatas(){
        return dataList;
    }

    /**
     * Replaces the reference the adapter reads, so later refreshes clear and append to the
     * caller's list itself.
     */
    public void setDatas(List<T> list){
        dataList = list;
    }

    public T getItem(int i){
        return dataList.get(i);
    }

    public void putParam(String key, Object object) {
        paramMap.put(key, object);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRefreshing(boolean isRefreshing) {
        listView.setRefreshing(isRefreshing);
    }
}
