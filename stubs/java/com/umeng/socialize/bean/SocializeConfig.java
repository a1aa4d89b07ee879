// Stand-in for the Umeng social share SDK: the share settings (platforms offered, toast on/off, added handlers).
// No authorisation screen is ever opened here, so no handler has a request result to take.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class SocializeConfig {

    private static final SocializeConfig INSTANCE = new SocializeConfig();

    private final Set<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);
    private final List<UMSsoHandler> handlers = new ArrayList<UMSsoHandler>();
    private boolean toast = true;

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public void removePlatform(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA p : platforms) {
            removed.add(p);
        }
    }

    public void closeToast() {
        toast = false;
    }

    public void addSsoHandler(UMSsoHandler handler) {
        handlers.add(handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
