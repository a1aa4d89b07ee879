package com.branefen.ddhapp.entity;

/**
 * One car entry of a shine post (ShineCarInfoEntity.results); nothing reads its fields.
 */
public class ShineCarInfo {
}
