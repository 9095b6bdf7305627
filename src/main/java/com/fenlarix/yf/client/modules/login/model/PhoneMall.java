/*
 * Holds one shop item record as fields with plain getters and setters: goods and SKU identifiers,
 * names, prices, category and status numbers, and several image, video and detail URLs. It extends
 * DataSupport and is Serializable like the other models in this package. Every setter stores its
 * argument unchanged, with no range checks and no parsing of the time or list strings. No link is
 * kept between related fields, such as the price range and the SKU price. Unset ints and doubles
 * read as 0 and unset strings as null.
 */
package com.fenlarix.yf.client.modules.login.model;

import com.jereibaselibrary.db.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 线上商城(商品)
 */
public class PhoneMall extends DataSupport implements Serializable {
    /**
     * eqCatId, catId, eqTypeId and goodsType are separate ints, and nothing here keeps any of them
     * consistent with goodsCatName or typeName.
     */
    private int eqCatId;//商品分类ID
    /**
     * goodsId and skuId are independent ints; an unset one reads as 0, which cannot be told apart
     * from a stored 0.
     */
    private int goodsId;
    /**
     * pubTime and createTime are plain strings with no parsing, so comparing them orders by text,
     * not by time.
     */
    private String pubTime;
    private int orderNum;//排序
    /**
     * Prices are doubles, so arithmetic on them follows binary floating-point rounding; for
     * example 0.1 + 0.2 gives 0.30000000000000004, so round before showing sums.
     */
    private double skuPrice;//销售价格
    private String remark;
    private String goodsDocumentsUrl;//详情URL
    private String skuName;//(子)商品名称
    private int tunId;
    /**
     * A flag stored as an int rather than a boolean; callers compare it with a number, and it
     * reads as 0 if never set.
     */
    private int isCommend;//是否推荐
    private String commendImgUrl;//推荐图片
    private String videoUrl;//视频地址
    private String quanjingUrl;//展示图地址
    private String iconUrl;//缩略图URL
    private String goodsName;
    private int skuId;
    /**
     * The property text list and id list arrive as single strings; this class does not split them,
     * so any separator format is the caller's concern.
     */
    private String skuPropTextList;//属性文本
    private String goodsStatusName;
    private int eqTypeId;
    /**
     * deliveryPrice is a separate double, and nothing here adds it to skuPrice.
     */
    private double deliveryPrice;
    private int goodsType;//商品类型ID
    private int catId;
    private int goodsStatus;
    private String goodsSuitCat;
    private String createTime;
    /**
     * minPrice and maxPrice are stored independently; nothing here keeps minPrice at or below
     * maxPrice, or skuPrice between them.
     */
    private double minPrice;//最低价格
    private String goodsSuitModel;
    private String skuPropIdList;
    private double maxPrice;//最高价格
    private String skuIconUrl;//图片URL(缩略图)
    /**
     * goodsNo is a String while the other ids are ints, so it keeps leading zeros and any letters
     * as given.
     */
    private String goodsNo;//商品库存单位(商品KCID)
    private String priceTypeName;
    /**
     * Like isCommend, an int flag that is 0 when never set.
     */
    private int isPromo;
    private String typeName;//货品类型
    private String goodsCatName;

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

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Returns the stored double as is; a price never set comes back as 0.0, indistinguishable from
     * a stored 0.0.
     */
    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGoodsDocumentsUrl() {
        return goodsDocumentsUrl;
    }

    public void setGoodsDocumentsUrl(String goodsDocumentsUrl) {
        this.goodsDocumentsUrl = goodsDocumentsUrl;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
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

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuPropTextList() {
        return skuPropTextList;
    }

    public void setSkuPropTextList(String skuPropTextList) {
        this.skuPropTextList = skuPropTextList;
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

    public double getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(double deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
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

    /**
     * Returns minPrice unchanged; it is never recalculated from skuPrice.
     */
    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public String getGoodsSuitModel() {
        return goodsSuitModel;
    }

    public void setGoodsSuitModel(String goodsSuitModel) {
        this.goodsSuitModel = goodsSuitModel;
    }

    public String getSkuPropIdList() {
        return skuPropIdList;
    }

    public void setSkuPropIdList(String skuPropIdList) {
        this.skuPropIdList = skuPropIdList;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getSkuIconUrl() {
        return skuIconUrl;
    }

    public void setSkuIconUrl(String skuIconUrl) {
        this.skuIconUrl = skuIconUrl;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getPriceTypeName() {
        return priceTypeName;
    }

    public void setPriceTypeName(String priceTypeName) {
        this.priceTypeName = priceTypeName;
    }

    public int getIsPromo() {
        return isPromo;
    }

    public void setIsPromo(int isPromo) {
        this.isPromo = isPromo;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * The last accessor pair, like all the others, reads and writes the field directly with no
     * copy or check.
     */
    public String getGoodsCatName() {
        return goodsCatName;
    }

    public void setGoodsCatName(String goodsCatName) {
        this.goodsCatName = goodsCatName;
    }
}
