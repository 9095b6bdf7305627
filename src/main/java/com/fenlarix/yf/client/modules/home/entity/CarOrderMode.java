/*
 * Plain mutable record of product, driver and binding values: each private field is read and
 * written only through its own getter and setter, with no checks, conversion or derived values, so
 * what a caller stores comes back unchanged. Numeric fields start at 0 and text fields at null
 * until set.
 */
package com.fenlarix.yf.client.modules.home.entity;

public class CarOrderMode {

    /**
     * seqId is an int here, while UpdateuntieDriverModel keeps seqId as a String, so passing it
     * between the two needs a conversion.
     */
    private int seqId;
    private String productPublicno;
    private int driverId;
    /**
     * bindDate, unbindDate and endDate are kept as text and never parsed here, so ordering them or
     * doing date arithmetic needs parsing by the caller.
     */
    private String bindDate;
    private String unbindDate;
    private String endDate;
    private String driverName;
    private String driverMobile;
    /**
     * A new object reads status 0 until setStatus runs, because int fields default to 0; nothing
     * limits the stored value to the listed codes.
     */
    private int status;//绑定状态:0-未绑定，1-已绑定，2-解绑(发需求生成订单后，订单完成状态为此状态)
    /**
     * The same default applies: logiStatus is 0 on a new object, and setLogiStatus stores any int
     * as given.
     */
    private int logiStatus;//物流状态:0-未开始，1-开始，2-完成
    private String productName;
    private int machineId;
    private String productNo;
    private String zatwrt;
    private String imgUrl;

    public String getProductPublicno() {
        return productPublicno;
    }

    public void setProductPublicno(String productPublicno) {
        this.productPublicno = productPublicno;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getZatwrt() {
        return zatwrt;
    }

    public void setZatwrt(String zatwrt) {
        this.zatwrt = zatwrt;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public int getMachineId() {
        return machineId;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public String getBindDate() {
        return bindDate;
    }

    public void setBindDate(String bindDate) {
        this.bindDate = bindDate;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getUnbindDate() {
        return unbindDate;
    }

    public void setUnbindDate(String unbindDate) {
        this.unbindDate = unbindDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getLogiStatus() {
        return logiStatus;
    }

    public void setLogiStatus(int logiStatus) {
        this.logiStatus = logiStatus;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
