/*
 * Pairs the inherited error code and message with one FaultDetail object, which stays null until
 * set.
 */
package com.branefen.ddhapp.entity;

/**
 * 故障码
 */
public class FaultDetailEntity extends EntityObject {
    private FaultDetail faultDetail;

    public FaultDetail getFaultDetail() {
        return faultDetail;
    }

    public void setFaultDetail(FaultDetail faultDetail) {
        this.faultDetail = faultDetail;
    }
}
