// Stand-in for VLC's org.videolan.vlc.Util: the LibVLC instance and a border crop.
package org.videolan.vlc;

import android.graphics.Bitmap;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

public class Util {

    private static final LibVLC LIB_VLC = new LibVLC();

    public static LibVLC getLibVlcInstance() throws LibVlcException {
        return LIB_VLC;
    }

    /** Returns the bitmap as it is: no borders are looked for. */
    public static Bitmap cropBorders(Bitmap bitmap, int width, int height) {
        return bitmap;
    }
}
