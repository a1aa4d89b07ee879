package com.branefen.ddhapp.entity;

/** 订单商品 */
public class ShopItemEntity {
}
