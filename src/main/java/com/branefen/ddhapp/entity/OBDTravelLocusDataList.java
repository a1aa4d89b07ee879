/*
 * Wraps a list of track points in an EntityObject; the list starts null and is stored and returned
 * by reference, not copied.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

public class OBDTravelLocusDataList extends EntityObject {

    private List<OBDTravelLocusData> list;

    public List<OBDTravelLocusData> getList() {
        return list;
    }

    public void setList(List<OBDTravelLocusData> list) {
        this.list = list;
    }

}
