/*
 * Success gets the parsed entity, failure an int code; both also receive a callBackId string.
 */
package com.branefen.ddhapp.iface;

import com.branefen.ddhapp.entity.EntityObject;

/**
 * http请求结果回调接口
 * 
 */
public interface RequestResultCallBack
{
    public void onSucess(EntityObject result, String callBackId);

    public void onFailure(int code, String callBackId);
}
