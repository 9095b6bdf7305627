/*
 * Collects a company member registration: company name and number, business scope, the
 * corporation, a contact with phone and verification code, srcId, fromMobile, and three image URLs
 * for the licence and both sides of a card. Every field starts null and has only a setter, so a
 * form sets just the values it has. The class itself never reads a field back.
 */
package com.fenlarix.yf.client.modules.login.model;

/**
 * Body of registCompanyMember; fields left unset are not sent.
 */
public class RegistCompanyModel {

    private String companyName;
    private String buseLicenceUrl;
    private String bussinessScope;
    private String companyNo;
    private String contact;
    private String contactTel;
    private String verifyCode;
    private String srcId;
    private String corporation;
    /**
     * The two card sides are held as URLs, not image data, like the licence in buseLicenceUrl.
     */
    private String frontCardUrl;
    private String backCardUrl;
    private String fromMobile;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setBuseLicenceUrl(String buseLicenceUrl) {
        this.buseLicenceUrl = buseLicenceUrl;
    }

    public void setBussinessScope(String bussinessScope) {
        this.bussinessScope = bussinessScope;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public void setFrontCardUrl(String frontCardUrl) {
        this.frontCardUrl = frontCardUrl;
    }

    public void setBackCardUrl(String backCardUrl) {
        this.backCardUrl = backCardUrl;
    }

    public void setFromMobile(String fromMobile) {
        this.fromMobile = fromMobile;
    }
}
