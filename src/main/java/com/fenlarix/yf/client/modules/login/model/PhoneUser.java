/*
 * Carries five of the fields Entity declares (real name, card number, mobile, password and verify
 * code) with plain getters and setters and no validation. Like Entity, it extends DataSupport and
 * is Serializable, and unset fields stay null.
 */
package com.fenlarix.yf.client.modules.login.model;

import com.jereibaselibrary.db.litepal.crud.DataSupport;

import java.io.Serializable;

public class PhoneUser extends DataSupport implements Serializable {
    private String realName;
    private String cardNum;
    private String mbrMobile;
    private String mbrPwd;
    private String verifyCode;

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

    /**
     * The setter stores the value as given, so an empty string and null stay distinct.
     */
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }


}
