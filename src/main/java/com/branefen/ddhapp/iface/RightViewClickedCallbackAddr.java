/*
 * Same click callback shape, but carrying a MineUserAddrListEntityItem address item.
 */
package com.branefen.ddhapp.iface;

import com.branefen.ddhapp.entity.MineUserAddrListEntityItem;

public interface RightViewClickedCallbackAddr
{
    public void rightViewClick(MineUserAddrListEntityItem serviceItemEntity);

}
