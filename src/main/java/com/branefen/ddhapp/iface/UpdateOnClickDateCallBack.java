/*
 * Callback that hands a date, as a String, to changeDate.
 */
package com.branefen.ddhapp.iface;

public interface UpdateOnClickDateCallBack
{
    public void changeDate(String date);

}
