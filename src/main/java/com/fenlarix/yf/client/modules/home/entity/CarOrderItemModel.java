package com.fenlarix.yf.client.modules.home.entity;

/**
 * One delivery in detail (getMachineDetail "data"); its timeline is data.machineLogi.
 */
public class CarOrderItemModel extends LogisticsModel {

    private String shopName;
    private String orderMoney;
    private String logiSnNo;

    public String getShopName() {
        return shopName;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getLogiSnNo() {
        return logiSnNo;
    }

    /**
     * One logistics step: type 1 start, 2 departed, 3 arrived; createDate is "date time".
     */
    public static class MachineLogiBean {

        private String createDate;
        private int type;

        public String getCreateDate() {
            return createDate;
        }

        public int getType() {
            return type;
        }
    }
}
