/*
 * Like RequestResultCallBack, but success delivers a ServiceSinaShareEntity instead of an
 * EntityObject.
 */
package com.branefen.ddhapp.iface;

import com.branefen.ddhapp.entity.ServiceSinaShareEntity;

public interface RequestSinaResultCallBack
{
    public void onSucess(ServiceSinaShareEntity result, String callBackId);

    public void onFailure(int code, String callBackId);
}
