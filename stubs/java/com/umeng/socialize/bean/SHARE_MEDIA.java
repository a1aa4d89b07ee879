// Stand-in for the Umeng social share SDK (com.umeng.socialize): the share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SMS, QQ, WEIXIN, QZONE, TENCENT
}
