/*
 * Mutable record of one goods listing: ids and category codes, names, a status code and its label,
 * price texts, media URLs and promotion flags. Each is reached through a bare getter and setter
 * with no checks or conversion. Numeric fields default to 0 and text fields to null.
 */
package com.fenlarix.yf.client.modules.home.entity;

public class PhoneMachine {

    private int goodsId;
    private String goodsNo;
    private String iconUrl;
    private String goodsName;
    private String catName;
    /**
     * platformCatId, eqCatId, eqTypeId and catId are independent ints with no cross-check, and a
     * missing value reads as 0.
     */
    private int platformCatId;
    private String priceTypeName;
    private String goodsCatName;
    private String goodsStatusName;
    private int eqCatId;
    private int eqTypeId;
    private String goodsSummary;
    private int goodsType;
    private int catId;
    /**
     * goodsStatus holds a code and goodsStatusName a separate text; setting one never updates the
     * other, so callers must keep the two consistent.
     */
    private int goodsStatus;
    private String goodsSuitCat;
    /**
     * createTime, like pubTime below, is an unparsed string, so comparing times requires parsing
     * by the caller.
     */
    private String createTime;
    /**
     * skuPrice, minPrice and maxPrice are Strings, so they keep the price text exactly as supplied
     * and cannot be summed or compared numerically without parsing; nothing here keeps minPrice at
     * or below maxPrice.
     */
    private String skuPrice;

    /**
     * Reads goodsPicUrl, which is declared just below; an instance method may use a field declared
     * later in the class, so the scattered declaration order has no effect on behaviour.
     */
    public String getGoodsPicUrl() {
        return goodsPicUrl;
    }

    public void setGoodsPicUrl(String goodsPicUrl) {
        this.goodsPicUrl = goodsPicUrl;
    }

    private String goodsPicUrl;

    public String getGoodsNoticeNo() {
        return goodsNoticeNo;
    }

    public void setGoodsNoticeNo(String goodsNoticeNo) {
        this.goodsNoticeNo = goodsNoticeNo;
    }

    /**
     * goodsNoticeNo is text, so identifiers with leading zeros or letters are kept as given.
     */
    private String goodsNoticeNo;


    public int getEqCatId() {
        return eqCatId;
    }

    public void setEqCatId(int eqCatId) {
        this.eqCatId = eqCatId;
    }


    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsPromo() {
        return isPromo;
    }

    public void setIsPromo(int isPromo) {
        this.isPromo = isPromo;
    }

    public String getGoodsDocumentsUrl() {
        return goodsDocumentsUrl;
    }

    public void setGoodsDocumentsUrl(String goodsDocumentsUrl) {
        this.goodsDocumentsUrl = goodsDocumentsUrl;
    }

    public int getTunId() {
        return tunId;
    }

    public void setTunId(int tunId) {
        this.tunId = tunId;
    }

    public int getIsCommend() {
        return isCommend;
    }

    public void setIsCommend(int isCommend) {
        this.isCommend = isCommend;
    }

    public String getCommendImgUrl() {
        return commendImgUrl;
    }

    public void setCommendImgUrl(String commendImgUrl) {
        this.commendImgUrl = commendImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getQuanjingUrl() {
        return quanjingUrl;
    }

    public void setQuanjingUrl(String quanjingUrl) {
        this.quanjingUrl = quanjingUrl;
    }

    /**
     * A second group of fields, read by the accessors above it.
     */
    private String pubTime;
    private String typeName;
    private int orderNum;
    private String remark;
    private String quanjingUrl;
    private String videoUrl;
    private String commendImgUrl;
    /**
     * isCommend and isPromo are int flags that are 0 on a new object; commendImgUrl is set
     * independently, so a set flag does not guarantee an image URL.
     */
    private int isCommend;
    private int tunId;
    private String goodsDocumentsUrl;
    private int isPromo;

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public int getPlatformCatId() {
        return platformCatId;
    }

    public void setPlatformCatId(int platformCatId) {
        this.platformCatId = platformCatId;
    }

    public String getPriceTypeName() {
        return priceTypeName;
    }

    public void setPriceTypeName(String priceTypeName) {
        this.priceTypeName = priceTypeName;
    }

    public String getGoodsCatName() {
        return goodsCatName;
    }

    public void setGoodsCatName(String goodsCatName) {
        this.goodsCatName = goodsCatName;
    }

    public String getGoodsStatusName() {
        return goodsStatusName;
    }

    public void setGoodsStatusName(String goodsStatusName) {
        this.goodsStatusName = goodsStatusName;
    }

    public int getEqTypeId() {
        return eqTypeId;
    }

    public void setEqTypeId(int eqTypeId) {
        this.eqTypeId = eqTypeId;
    }

    public String getGoodsSummary() {
        return goodsSummary;
    }

    public void setGoodsSummary(String goodsSummary) {
        this.goodsSummary = goodsSummary;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getGoodsSuitCat() {
        return goodsSuitCat;
    }

    public void setGoodsSuitCat(String goodsSuitCat) {
        this.goodsSuitCat = goodsSuitCat;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    private String minPrice;
    private String goodsSuitModel;

    /**
     * salesQty is an int, so counts above 2,147,483,647 cannot be held; only setSalesQty changes
     * it.
     */
    private int salesQty;
    private String maxPrice;

    public String getGoodsSuitModel() {
        return goodsSuitModel;
    }

    public void setGoodsSuitModel(String goodsSuitModel) {
        this.goodsSuitModel = goodsSuitModel;
    }

    public int getSalesQty() {
        return salesQty;
    }

    public void setSalesQty(int salesQty) {
        this.salesQty = salesQty;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
