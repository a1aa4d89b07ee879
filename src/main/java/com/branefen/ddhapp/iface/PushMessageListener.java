/*
 * Callback with no arguments, invoked when a new push message arrives.
 */
package com.branefen.ddhapp.iface;

public interface PushMessageListener
{
    public void receiveNewMessage();
}
