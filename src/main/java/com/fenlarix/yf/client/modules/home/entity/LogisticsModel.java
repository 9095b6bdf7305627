package com.fenlarix.yf.client.modules.home.entity;

/**
 * A driver's delivery: the CarOrderMode binding plus the customer and the delivery note
 * (getByDriver rows, getMachineByNo).
 */
public class LogisticsModel extends CarOrderMode {

    private String mbrName;
    private String mbrMobile;
    private String address;
    private String vgbel;
    private String vbeln;
    private String vgpos;
    private String posnr;

    public String getMbrName() {
        return mbrName;
    }

    public String getMbrMobile() {
        return mbrMobile;
    }

    public String getAddress() {
        return address;
    }

    public String getVgbel() {
        return vgbel;
    }

    public String getVbeln() {
        return vbeln;
    }

    public String getVgpos() {
        return vgpos;
    }

    public String getPosnr() {
        return posnr;
    }
}
