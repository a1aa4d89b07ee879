package com.branefen.ddhapp.enums;

/**
 * States run from unbound, through SN bound, to car model bound.
 */
public enum BIND_STATE {
	UNBIND,		/* 未绑定 */
	BINDSN,		/* 已绑定SN码 */
	BINDCAR		/* 已绑定车型 */
}
