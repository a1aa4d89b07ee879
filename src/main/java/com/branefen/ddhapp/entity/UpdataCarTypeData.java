package com.branefen.ddhapp.entity;

/** 车型更新结果项 (list of UpdataCarTypeDataList); no fields are read. */
public class UpdataCarTypeData {
}
