/*
 * Receives the ServiceItemEntity for a right view click.
 */
package com.branefen.ddhapp.iface;

import com.branefen.ddhapp.entity.ServiceItemEntity;

public interface RightViewClickedCallback
{
    public void rightViewClick(ServiceItemEntity serviceItemEntity);

}
