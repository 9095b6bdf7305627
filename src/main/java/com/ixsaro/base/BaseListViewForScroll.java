/*
 * Abstract FrameLayout that shows a searchable, pull-to-refresh list of T in a
 * RefreshListViewForScroll and loads its pages from a URL. The list widget calls onRefresh, which
 * builds an HttpAsynTask from the page number, the search text, a fixed limit of 10 and paramMap.
 * Raw replies go to the subclass's responseHanle, and on success dataList is replaced or extended.
 * The inner adapter reads dataList on every call and draws rows through the subclass's getView.
 * The message helpers close the progress dialog and send three login-related server texts to the
 * login page.
 */
package com.ixsaro.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jereibaselibrary.cache.OwnCache;
import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.netowrk.listen.HandleResponse;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;
import com.jereibaselibrary.tools.JRSystemUtils;
import com.jruilibrary.widget.IOSAlertDialog;
import com.jruilibrary.widget.RefreshListViewForScroll;
import com.jruilibrary.widget.UISearchView;
import com.sh.zsh.ixsaro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseListViewForScroll<T> extends FrameLayout implements RefreshListViewForScroll.RefreshListViewListener, UISearchView.SearchViewListener {

    /**
     * Extra request parameters set through putParam; they are added to every request after the
     * built-in ones and are kept across refreshes.
     */
    public HashMap<String, Object> paramMap = new HashMap<String, Object>();
    /**
     * Endpoint used by onRefresh; while it is null or empty, no request is sent.
     */
    public String url;
    public Context context;
    public RefreshListViewForScroll listView;
    /**
     * Rows shown by the adapter. setDatas swaps this reference, and the adapter looks the field up
     * on every call, so it then reads the new list.
     */
    public List<T> dataList = new ArrayList<T>();
    public UISearchView uiSearchView;
    /**
     * Request code for the login Activity that showMessage starts, so the hosting Activity can
     * tell that result apart in onActivityResult.
     */
    protected int LOGIN_REQUESTCODE = 10001;

    public FrameLayout typr;
    public FrameLayout menu;

    public BaseListViewForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Field initializers such as baseAdapter have already run by here, after super returns, so
        // initView can attach the adapter.
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.comm_list_view_scroll, this);
        uiSearchView = findViewById(R.id.search);
        menu = findViewById(R.id.menu);
        typr = findViewById(R.id.type);
        // initMenu runs from the superclass constructor, so a subclass override runs before the
        // subclass's own field initializers. menu and typr are already found, but listView is
        // still null at this point.
        this.initMenu();
        uiSearchView.setSearchViewListener(this);
        listView = findViewById(R.id.listview);
        listView.setAdapter(baseAdapter);
        listView.setRefreshListViewListener(this);
    }

    protected void initMenu() {
    }

    public void setDivider(int value, int color) {
        listView.setListViewDevider(value, color);
    }

    @Override
    public void onRefresh(final boolean isRefresh, int page) {

        // Nothing is sent until setUrl supplies a non-empty URL.
        if (url == null || url.equals("")) return;

        HttpAsynTask jrServerAPI = new HttpAsynTask(this.url, true);

        jrServerAPI.putParam("page", page);

        // Empty search text sends neither keyword parameter; text "abc" sends both keyWord=abc and
        // keywords=abc.
        if (!uiSearchView.getContent().equals("")) {
            jrServerAPI.putParam("keyWord", uiSearchView.getContent());
            jrServerAPI.putParam("keywords", uiSearchView.getContent());
        }
        jrServerAPI.putParam("limit", 10);
        // paramMap entries go last, after page, the keyword pair and limit.
        for (String key : paramMap.keySet()) {
            jrServerAPI.putParam(key, paramMap.get(key));
        }
        jrServerAPI.setHttpRequestCall(new RequestCall<List<T>>() {
            @Override
            public void success(List<T> response) {
                // When isRefresh is true the reply replaces the rows; otherwise the page is
                // appended to the rows already held.
                if (isRefresh) dataList.clear();
                dataList.addAll(response);
                listView.setRefreshing(false);
            }

            @Override
            public void failed(String error, int stateCode) {
                // On failure dataList keeps its previous rows and only the indicator is stopped.
                listView.setRefreshing(false);
            }
        });
        jrServerAPI.setHandleResponse(new HandleResponse() {
            @Override
            public JRDataResult putResponse(JRDataResult jrDataResult, HttpUtils httpUtils) {
                // Returns whatever the subclass's responseHanle makes of the raw result and its
                // HttpUtils.
                return responseHanle(jrDataResult, httpUtils);
            }
        });
        jrServerAPI.execute();
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        // Any exception thrown while getting the inner list or attaching the listener is caught
        // and dropped, so the call then has no effect.
        try {
            listView.getListView().setOnItemClickListener(listener);
        } catch (Exception e) {
        }

    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener){
        listView.getListView().setOnItemLongClickListener(listener);
    }


    /**
     * Builds the row for a position in dataList; baseAdapter calls it for each row it needs.
     */
    protected abstract View getView(int position, View view, ViewGroup viewGroup);

    /**
     * Turns each raw server reply into the JRDataResult the task goes on with; putResponse calls
     * it for every response.
     */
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
            // Every row reports id 0, so listeners should find the item by position with getItem,
            // not by id.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            return BaseListViewForScroll.this.getView(position, view, viewGroup);
        }


    };

    public T getItem(final int position) {
        // Returns null only for an empty list; otherwise position must lie within dataList.
        if (dataList != null && dataList.size() > 0)
            return dataList.get(position);
        return null;
    }

    public List<T> getDatas() {
        return dataList;
    }

    public void setDatas(List<T> dataList) {
        this.dataList = dataList;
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


    /**
     * 自定义对话框
     */
    public void showAlertDialog(String title, String msg, String btnCommitName, OnClickListener onClickListener, String btnCancelName, OnClickListener onCanceledListener) {
        // Builds a two-button IOSAlertDialog on this view's context and shows it at once.
        new IOSAlertDialog(getContext()).builder().setTitle(title)
                .setMsg(msg).
                setPositiveButton(btnCommitName, onClickListener).
                setNegativeButton(btnCancelName, onCanceledListener).show();
    }

    public void showAlertDialogNoCancel(String title, String msg, String btnCommitName, OnClickListener onClickListener) {
        new IOSAlertDialog(getContext()).builder().setTitle(title)
                .setMsg(msg).
                setPositiveButton(btnCommitName, onClickListener).
                show();
    }

    public void showProgress(String message) {
        showProgressDialog(message);
    }

    public void closeProgress() {
        closeProgressDialog();
    }

    public void showMessage(String message) {
        // The progress dialog is closed first, in every branch and for a null message.
        closeProgressDialog();
        // Server texts are matched as substrings. The first two show a fixed toast and open the
        // login page; the third opens it with no toast; any other text, null included, goes to
        // setToastMessage. context must be an Activity for the startActivityForResult cast.
        if (message != null && message.contains("查询公共服务用户异常,请检查公共服务！")) {
            setToastMessage("查询公共服务用户异常,请检查公共服务！请重新登录", Toast.LENGTH_SHORT);
            ((Activity) context).startActivityForResult(new Intent(context, OwnCache.getInstance().getLoginPage()), LOGIN_REQUESTCODE);
        } else if (message != null && message.contains("token失效,请重新登录")) {
            setToastMessage("token失效,请重新登录", Toast.LENGTH_SHORT);
            ((Activity) context).startActivityForResult(new Intent(context, OwnCache.getInstance().getLoginPage()), LOGIN_REQUESTCODE);

        } else if (message != null && message.contains("登录信息已过期")) {
            ((Activity) context).startActivityForResult(new Intent(context, OwnCache.getInstance().getLoginPage()), LOGIN_REQUESTCODE);

        } else {
            setToastMessage(message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * A static Toast shared by every instance. It is built with the application context, so it
     * holds no Activity, and later messages only replace its text.
     */
    private static Toast toast;

    public void setToastMessage(String message, int time) {
        // Empty or null text returns here, before the dialog close at the end of this method.
        if (TextUtils.isEmpty(message)) return;
        if (toast == null) {
            // The duration given on this first call stays with the shared Toast; later calls pass
            // time, but only the text changes.
            toast = Toast.makeText(getContext().getApplicationContext(), message, time);
        } else {
            toast.setText(message);
        }
        toast.show();
        this.closeProgressDialog();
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
        com.jruilibrary.widget.MyProgressDialog.show(getContext(), msg, isIntreptToBack);
    }


    public void closeProgressDialog() {
        com.jruilibrary.widget.MyProgressDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    public void getDetails(Object obj) {

    }

    @Override
    public void searchViewCallText(String text) {
        // The text argument is not used here; onRefresh reads the query from
        // uiSearchView.getContent().
        setRefreshing(true);
        // context must be an Activity for this cast.
        JRSystemUtils.hideKeyBoard((Activity) context);

    }

    public void errorMessage(String msg){
        // errorMessage, warnMessage and successMessage all go through showMessage, so each may
        // open the login page or show a toast.
        showMessage(msg);
    }

    public void warnMessage(String msg){
        showMessage(msg);
    }

    public void successMessage(String msg){
        showMessage(msg);
    }

    public void backAction(Object obj){

    }

}
