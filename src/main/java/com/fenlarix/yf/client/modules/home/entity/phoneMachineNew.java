/*
 * Mutable record of one display entry with a title, summary, picture and target URLs, a link type
 * and name, and show flags. Each accessor only reads or writes its field, with no validation or
 * conversion. Its fields overlap HomeBanner, but several shared fields have different types.
 */
package com.fenlarix.yf.client.modules.home.entity;

public class phoneMachineNew {
    private int instId;
    private String appUrl;
    private String remark;
    private String val4;
    private String title;
    /**
     * wxShow, clickLogin and orderNum are Strings here, while HomeBanner keeps wxShow and
     * clickLogin as ints and Model keeps orderNum as an int; values moved between them need
     * parsing, and an unset String reads null rather than 0.
     */
    private String wxShow;
    private String widgetType;
    private String paramId;
    /**
     * appShow, instId and detailId are ints, so unlike the String flags beside them they read 0
     * when never set.
     */
    private int appShow;
    /**
     * appUrlType and appUrlName are stored apart from appUrl; setting appUrl leaves both
     * unchanged.
     */
    private String appUrlType;
    /**
     * editorParams is kept as one opaque string, as in HomeBanner; nothing here splits it.
     */
    private String editorParams;
    private String catName;
    private String summary;
    private String appUrlName;
    private String clickLogin;
    private int detailId;
    private String pictUrl;
    /**
     * Because orderNum is a String, comparing it as text puts "10" before "9" unless the caller
     * parses it first.
     */
    private String orderNum;
    private String wxUrl;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAppUrlName() {
        return appUrlName;
    }

    public void setAppUrlName(String appUrlName) {
        this.appUrlName = appUrlName;
    }

    public String getClickLogin() {
        return clickLogin;
    }

    public void setClickLogin(String clickLogin) {
        this.clickLogin = clickLogin;
    }

    public String getVal4() {
        return val4;
    }

    public void setVal4(String val4) {
        this.val4 = val4;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWxShow() {
        return wxShow;
    }

    public void setWxShow(String wxShow) {
        this.wxShow = wxShow;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    public int getInstId() {
        return instId;
    }

    public void setInstId(int instId) {
        this.instId = instId;
    }

    public int getAppShow() {
        return appShow;
    }

    public void setAppShow(int appShow) {
        this.appShow = appShow;
    }

    public String getAppUrlType() {
        return appUrlType;
    }

    public void setAppUrlType(String appUrlType) {
        this.appUrlType = appUrlType;
    }

    public String getEditorParams() {
        return editorParams;
    }

    public void setEditorParams(String editorParams) {
        this.editorParams = editorParams;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

}
