/*
 * Holds the mobile number, the new password and the verification code for a password reset. The
 * fields can only be set, because the class has no getters.
 */
package com.fenlarix.yf.client.modules.login.model;

/**
 * Body of findPwdReset.
 */
public class PhoneForgetPwd {

    private String mobile;
    private String pwd;
    private String verifyCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
