/*
 * Each outcome also carries a RequestResultCallBack, so the implementer can pass the result on to
 * it.
 */
package com.branefen.ddhapp.iface;

import com.branefen.ddhapp.entity.EntityObject;

/**
 * http请求结果回调接口
 * 
 */
public interface RequestHttpsResultCallBack
{
    public void onSucess(EntityObject result, String message, RequestResultCallBack callBack);

    public void onFailure(int code, String message, RequestResultCallBack callBack);
}
