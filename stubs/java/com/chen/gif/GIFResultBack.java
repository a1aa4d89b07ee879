// Replacement for com.chen.gif GIFResultBack, written from the app's calls: told when a GIF has played through once.
package com.chen.gif;

public interface GIFResultBack {

    void callbackResult();
}
