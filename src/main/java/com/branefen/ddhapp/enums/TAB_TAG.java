package com.branefen.ddhapp.enums;

/**
 * One constant per tab. Declaration order fixes each ordinal() value.
 */
public enum TAB_TAG {
	TAG_SERVICE, /* 服务*/
	TAG_CARBABY, /* 车宝*/
	TAG_SHINE, /* 闪车*/
	TAG_MINE /* 我的*/
}
