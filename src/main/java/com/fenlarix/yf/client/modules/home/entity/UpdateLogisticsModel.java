/*
 * Request body for one logistics step: it adds the machine id, step type and location to the
 * inherited fields. All three are strings that callers fill one by one through the setters before
 * sending.
 */
package com.fenlarix.yf.client.modules.home.entity;

/**
 * One logistics step to report for a binding (seqId): type 1/2/3 and location "lat,lng".
 */
public class UpdateLogisticsModel extends UpdateuntieDriverModel {

    private String machineId;
    private String type;
    private String location;

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
