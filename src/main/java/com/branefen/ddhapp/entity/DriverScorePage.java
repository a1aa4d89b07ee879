package com.branefen.ddhapp.entity;

/**
 * 行程分页信息
 */
public class DriverScorePage {
}
