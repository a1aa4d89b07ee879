/*
 * Represents one dated group of praise entries: a group date, a single car praise item, a list of
 * shine praise items and an int type tag. It implements Android's Parcelable interface.
 */
package com.branefen.ddhapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PersonInfoDetailPraiseItem implements Parcelable {
    private String groupDate;
    /**
     * Holds one item although its name ends in List; only shinePraiseList is a collection.
     */
    private PersonInfoDetailPraiseEntityItem carPraiseList;
    private ArrayList<PersonInfoDetailPraiseEntityItem> shinePraiseList;

    /**
     * Defaults to 0 for each new instance; within this class only getType reads it.
     */
    private int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupDate() {
        return groupDate;
    }

    public void setGroupDate(String groupDate) {
        this.groupDate = groupDate;
    }

    public PersonInfoDetailPraiseEntityItem getCarPraiseList() {
        return carPraiseList;
    }

    public void setCarPraiseList(PersonInfoDetailPraiseEntityItem carPraiseList) {
        this.carPraiseList = carPraiseList;
    }

    public ArrayList<PersonInfoDetailPraiseEntityItem> getShinePraiseList() {
        return shinePraiseList;
    }

    public void setShinePraiseList(
            ArrayList<PersonInfoDetailPraiseEntityItem> shinePraiseList) {
        this.shinePraiseList = shinePraiseList;
    }


    /**
     * Returning 0 tells Android the flattened form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
