/*
 * Holds a single seqId string, null until set; CarOrderMode stores seqId as an int.
 */
package com.fenlarix.yf.client.modules.home.entity;

public class UpdateuntieDriverModel {
    private String seqId;

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }
}
