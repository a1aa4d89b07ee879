package com.branefen.ddhapp.entity;

/** Reply to glsx.ddcb.mobile.setEDogWarningStatus: code and message only. */
public class EdogChangeSwitchEntity extends EntityObject {
}
