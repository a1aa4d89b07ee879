/*
 * Callback notified when an address item is added to or removed from the user's address list.
 */
package com.branefen.ddhapp.iface;

import com.branefen.ddhapp.entity.MineUserAddrListEntityItem;

public interface MineUserAddressListChangeListener
{
    /**
     * 增加新地址
     * @param item
     */
    public void add(MineUserAddrListEntityItem item);
    
    /**
     * 删除地址
     * @param item
     */
    public void remove(MineUserAddrListEntityItem item);
}
