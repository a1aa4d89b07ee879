/*
 * Callback that receives an int position for opening an ad web page.
 */
package com.branefen.ddhapp.iface;

public interface WebAdPageCallBack
{
    public void toAdWebPage(int position);

}
