package com.branefen.ddhapp.entity;

/**
 * 
 * 添加购货地址
 *
 */
public class MineAddUserAddrEntity {
}
