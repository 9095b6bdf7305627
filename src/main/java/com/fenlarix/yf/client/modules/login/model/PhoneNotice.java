/*
 * Holds one notice record with plain getters and setters: title, summary, content, media URLs, and
 * ordering and status numbers. It extends DataSupport and is Serializable like the other models
 * here. Int fields default to 0 and String fields to null until set, and nothing converts or
 * validates values.
 */
package com.fenlarix.yf.client.modules.login.model;

import com.jereibaselibrary.db.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 首页公告(新闻)
 */
public class PhoneNotice extends DataSupport implements Serializable {
    /**
     * Category and creator IDs are ints, while attachmentId below is a String, so the two kinds of
     * ID are compared differently (== versus equals).
     */
    private int newsCatId;
    private String newsContent;//内容
    private int createUserId;
    private String newsSummary;//新闻简介
    /**
     * This class does no sorting by orderNum or isTop; it only holds the numbers.
     */
    private int orderNum;
    private String imgUrl;
    private String outUrl;
    private int newsId;
    private String videoUrl;
    /**
     * Kept as an int rather than a boolean, so callers test it against a number.
     */
    private int isTop;//是否置顶
    private String newsTitle;//标题
    private String attachmentId;//附件
    private int viewTimes;
    private int status;
    /**
     * Held as a raw string; no parsing or format check is done here.
     */
    private String createDate;//创建时间

    public int getNewsCatId() {
        return newsCatId;
    }

    public void setNewsCatId(int newsCatId) {
        this.newsCatId = newsCatId;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getNewsSummary() {
        return newsSummary;
    }

    public void setNewsSummary(String newsSummary) {
        this.newsSummary = newsSummary;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public int getViewTimes() {
        return viewTimes;
    }

    public void setViewTimes(int viewTimes) {
        this.viewTimes = viewTimes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Like every setter here, it overwrites the field with no check, so null can replace a value
     * that was set.
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
