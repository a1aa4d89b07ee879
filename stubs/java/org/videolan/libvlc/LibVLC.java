// Stand-in for LibVLC (org.videolan.libvlc): there is no video decoder here, so no thumbnail is made.
package org.videolan.libvlc;

public class LibVLC {

    /** Always null: no frame can be taken from a video here. */
    public byte[] getThumbnail(String mrl, int width, int height) {
        return null;
    }
}
