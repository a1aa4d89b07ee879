package com.branefen.ddhapp.entity;

/**
 * 发送短信验证码结果
 */
public class ForgetPwd_CodeEntity extends EntityObject {
}
