// Stand-in for the WeChat SDK (com.tencent.mm.sdk): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
