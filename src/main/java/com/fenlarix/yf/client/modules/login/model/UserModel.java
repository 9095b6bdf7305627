/*
 * Holds a full user record as private fields with getters and setters: identity, contact, region,
 * login history, points, verification and company fields. Unlike the DataSupport models in this
 * package, it extends nothing and is not Serializable, so it cannot go through Java object
 * serialization. Every setter stores its argument unchanged and no getter derives anything. Many
 * flag- or count-like values are Strings that callers must parse. Unset ints read as 0 and unset
 * Strings as null.
 */
package com.fenlarix.yf.client.modules.login.model;

/**
 * 用户实体
 */
public class UserModel {
    /**
     * mbrId is an int, so an unset id reads as 0; parentMbrId below follows the same rule.
     */
    private int mbrId;
    private String mbrName;
    private String mbrNickName;
    /**
     * The password and mbrPwdSalt are separate strings, and this class never combines them.
     */
    private String mbrPwd;
    private String mbrMobile;
    private String mbrEmail;
    /**
     * Region IDs are strings here, matching Entity, so values copied between the two need no
     * conversion.
     */
    private String mbrProvinceId;
    private String mbrCityId;
    private String mbrDistrictId;
    /**
     * The registration, login, last login and last sign-in dates are raw strings with no parsing
     * or format check.
     */
    private String mbrRegDate;
    private String mbrPwdSalt;
    /**
     * mbrStatus is an int while isCert, isSalesman and accountType are Strings, so flags are read
     * two different ways.
     */
    private int mbrStatus;
    private String srcId;
    /**
     * loginDate and lastLoginDate are separate fields; no setter moves one into the other.
     */
    private String loginDate;
    private String lastLoginDate;
    private String mbrImgUrl;
    /**
     * mbrLoginNum and signInDays are Strings, so any arithmetic on them needs Integer.parseInt
     * first, which throws NumberFormatException on null or non-numeric text.
     */
    private String mbrLoginNum;
    private String mbrCountry;
    private String mbrSex;
    private String lastSignInDate;
    private String signInDays;
    private int parentMbrId;
    /**
     * The three point totals are independent ints; no setter checks one against another, so for
     * example 100, 70 and 20 can be stored together.
     */
    private int totalPoint;
    private int availPoint;
    private int freezePoint;
    private String fromMobile;
    /**
     * captcha and verifyCode are separate fields, and setting one does not touch the other.
     */
    private String captcha;
    private String verifyCode;
    private String realName;
    /**
     * cardType and cardNum are stored independently, and no check matches a number to its type.
     */
    private String cardType;
    private String cardNum;
    private String isCert;
    /**
     * The front and back image URLs are plain strings with no format check.
     */
    private String frontImgUrl;
    private String backImgUrl;
    private String isSalesman;
    /**
     * companyId is a String, unlike the int ids above.
     */
    private String companyId;
    private String accountType;

    public int getMbrId() {
        return mbrId;
    }

    public void setMbrId(int mbrId) {
        this.mbrId = mbrId;
    }

    public String getMbrName() {
        return mbrName;
    }

    public void setMbrName(String mbrName) {
        this.mbrName = mbrName;
    }

    public String getMbrNickName() {
        return mbrNickName;
    }

    public void setMbrNickName(String mbrNickName) {
        this.mbrNickName = mbrNickName;
    }

    public String getMbrPwd() {
        return mbrPwd;
    }

    public void setMbrPwd(String mbrPwd) {
        this.mbrPwd = mbrPwd;
    }

    public String getMbrMobile() {
        return mbrMobile;
    }

    public void setMbrMobile(String mbrMobile) {
        this.mbrMobile = mbrMobile;
    }

    public String getMbrEmail() {
        return mbrEmail;
    }

    public void setMbrEmail(String mbrEmail) {
        this.mbrEmail = mbrEmail;
    }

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

    public String getMbrRegDate() {
        return mbrRegDate;
    }

    public void setMbrRegDate(String mbrRegDate) {
        this.mbrRegDate = mbrRegDate;
    }

    public String getMbrPwdSalt() {
        return mbrPwdSalt;
    }

    public void setMbrPwdSalt(String mbrPwdSalt) {
        this.mbrPwdSalt = mbrPwdSalt;
    }

    public int getMbrStatus() {
        return mbrStatus;
    }

    public void setMbrStatus(int mbrStatus) {
        this.mbrStatus = mbrStatus;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getMbrImgUrl() {
        return mbrImgUrl;
    }

    public void setMbrImgUrl(String mbrImgUrl) {
        this.mbrImgUrl = mbrImgUrl;
    }

    public String getMbrLoginNum() {
        return mbrLoginNum;
    }

    public void setMbrLoginNum(String mbrLoginNum) {
        this.mbrLoginNum = mbrLoginNum;
    }

    public String getMbrCountry() {
        return mbrCountry;
    }

    public void setMbrCountry(String mbrCountry) {
        this.mbrCountry = mbrCountry;
    }

    public String getMbrSex() {
        return mbrSex;
    }

    public void setMbrSex(String mbrSex) {
        this.mbrSex = mbrSex;
    }

    public String getLastSignInDate() {
        return lastSignInDate;
    }

    public void setLastSignInDate(String lastSignInDate) {
        this.lastSignInDate = lastSignInDate;
    }

    public String getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(String signInDays) {
        this.signInDays = signInDays;
    }

    public int getParentMbrId() {
        return parentMbrId;
    }

    public void setParentMbrId(int parentMbrId) {
        this.parentMbrId = parentMbrId;
    }

    /**
     * Returns the stored int as is; it is not computed from availPoint and freezePoint.
     */
    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public int getAvailPoint() {
        return availPoint;
    }

    public void setAvailPoint(int availPoint) {
        this.availPoint = availPoint;
    }

    public int getFreezePoint() {
        return freezePoint;
    }

    public void setFreezePoint(int freezePoint) {
        this.freezePoint = freezePoint;
    }

    public String getFromMobile() {
        return fromMobile;
    }

    public void setFromMobile(String fromMobile) {
        this.fromMobile = fromMobile;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getIsCert() {
        return isCert;
    }

    public void setIsCert(String isCert) {
        this.isCert = isCert;
    }

    public String getFrontImgUrl() {
        return frontImgUrl;
    }

    public void setFrontImgUrl(String frontImgUrl) {
        this.frontImgUrl = frontImgUrl;
    }

    public String getBackImgUrl() {
        return backImgUrl;
    }

    public void setBackImgUrl(String backImgUrl) {
        this.backImgUrl = backImgUrl;
    }

    public String getIsSalesman() {
        return isSalesman;
    }

    public void setIsSalesman(String isSalesman) {
        this.isSalesman = isSalesman;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Like every accessor in this class, it returns the field directly, and a String never set
     * comes back as null.
     */
    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
