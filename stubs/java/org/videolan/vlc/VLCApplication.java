// Stand-in for VLC's VLCApplication: gives the running application's context (the app's own Application).
package org.videolan.vlc;

import android.content.Context;

public class VLCApplication {

    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
