package com.branefen.ddhapp.entity;

/**
 * 修改昵称
 */
public class MineNickNameEntity extends EntityObject {
}
