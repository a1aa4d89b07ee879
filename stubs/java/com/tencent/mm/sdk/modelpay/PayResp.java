// Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat's answer to a pay request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;

    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
