package com.branefen.ddhapp.entity;

/**
 * 手机号/验证码校验结果
 */
public class ForgetPwd_CodeCheck extends EntityObject {
}
