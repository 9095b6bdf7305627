/*
 * Holds account details as plain strings with getters and setters: region IDs, a referrer code, a
 * mobile, a password and a verify code. It extends DataSupport from the shared base library and is
 * Serializable so instances can go through Java serialization. No setter validates or trims its
 * input, and any field never set stays null.
 */
package com.fenlarix.yf.client.modules.login.model;

import com.jereibaselibrary.db.litepal.crud.DataSupport;

import java.io.Serializable;

public class Entity extends DataSupport implements Serializable {
    /**
     * The three region IDs are kept as strings, and no check ties city to province or district to
     * city.
     */
    private String mbrProvinceId;//省ID
    private String mbrCityId;//市ID
    private String mbrDistrictId;//区/县ID
    private String srcId;//推荐人推荐码
    /**
     * Stored alongside srcId with no rule linking the two, so either may be null.
     */
    private String fromMobile;
    private String realName;
    private String cardNum;
    private String mbrMobile;
    /**
     * Held exactly as passed to the setter; this class applies no transformation to it.
     */
    private String mbrPwd;
    private String verifyCode;//验证码


    public String getMbrProvinceId() {
        return mbrProvinceId;
    }

    public void setMbrProvinceId(String mbrProvinceId) {
        this.mbrProvinceId = mbrProvinceId;
    }

    public String getMbrCityId() {
        return mbrCityId;
    }

    public void setMbrCityId(String mbrCityId) {
        this.mbrCityId = mbrCityId;
    }

    public String getMbrDistrictId() {
        return mbrDistrictId;
    }

    public void setMbrDistrictId(String mbrDistrictId) {
        this.mbrDistrictId = mbrDistrictId;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getFromMobile() {
        return fromMobile;
    }

    public void setFromMobile(String fromMobile) {
        this.fromMobile = fromMobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getMbrMobile() {
        return mbrMobile;
    }

    public void setMbrMobile(String mbrMobile) {
        this.mbrMobile = mbrMobile;
    }

    public String getMbrPwd() {
        return mbrPwd;
    }

    public void setMbrPwd(String mbrPwd) {
        this.mbrPwd = mbrPwd;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
