package com.branefen.ddhapp.entity;

/**
 * One picture of a user's picture list (ShineUserImgListEntity.results); nothing reads its fields.
 */
public class ShineUserImgList {
}
