package com.branefen.ddhapp.entity;

/**
 * 重置密码
 */
public class ForgetPwd_Reset extends EntityObject {
}
