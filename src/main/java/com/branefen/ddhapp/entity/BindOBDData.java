package com.branefen.ddhapp.entity;

/**
 * 激活设备应答 (glsx.common.active.device)
 */
public class BindOBDData extends EntityObject {
}
