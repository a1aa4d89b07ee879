// Replacement for xUtils 2 (com.lidroid.xutils) BitmapLoadFrom, written from the app's calls: where a loaded bitmap came from.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
