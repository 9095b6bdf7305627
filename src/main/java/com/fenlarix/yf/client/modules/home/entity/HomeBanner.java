/*
 * Mutable record of one entry with display flags, picture and target URLs, a notice URL and editor
 * parameters. Each accessor only reads or writes its field, with no validation, so an unset
 * appShow, wxShow or clickLogin reads as 0 and an unset text field reads as null.
 */
package com.fenlarix.yf.client.modules.home.entity;

public class HomeBanner {

    private int detailId;
    private String catName;
    /**
     * paramId is text, unlike the numeric instId and detailId, so leading zeros or non-digit
     * characters are kept exactly as supplied.
     */
    private String paramId;
    private int instId;
    /**
     * appShow, clickLogin and wxShow are plain ints here, while phoneMachineNew stores wxShow and
     * clickLogin as Strings, so copying values between the two needs a conversion.
     */
    private int appShow;
    private int clickLogin;
    /**
     * editorParams is held as one opaque string; nothing here splits or decodes it.
     */
    private String editorParams;
    private String pictUrl;
    private String wxUrl;
    private String appUrl;
    private String remark;
    private int wxShow;
    private String widgetType;
    private String noticeUrl;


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

    public int getClickLogin() {
        return clickLogin;
    }

    public void setClickLogin(int clickLogin) {
        this.clickLogin = clickLogin;
    }

    public String getEditorParams() {
        return editorParams;
    }

    public void setEditorParams(String editorParams) {
        this.editorParams = editorParams;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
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

    public int getWxShow() {
        return wxShow;
    }

    public void setWxShow(int wxShow) {
        this.wxShow = wxShow;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
