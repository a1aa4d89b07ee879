// Stand-in for LibVLC (org.videolan.libvlc): a LibVLC failure.
package org.videolan.libvlc;

public class LibVlcException extends Exception {
}
