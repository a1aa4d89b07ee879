/*
 * Callback with two choices, ok and cancel, neither taking arguments.
 */
package com.branefen.ddhapp.iface;

public interface UpdateClickCallback
{
    public void ok();
    
    public void cancel();
}
