/*
 * Wraps a list of ServiceItemEntity under the singular name result, unlike the results field used
 * by sibling wrappers.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class ServiceDeleteEntity extends EntityObject {

    private List<ServiceItemEntity> result;

    public List<ServiceItemEntity> getResult() {
        return result;
    }

    public void setResult(List<ServiceItemEntity> result) {
        this.result = result;
    }
}
