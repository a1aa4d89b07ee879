package com.branefen.ddhapp.iface;

import com.branefen.ddhapp.entity.ServiceItemEntity;

/**
 * Mirrors MineUserAddressListChangeListener, but for ServiceItemEntity entries in the list.
 */
public interface ServerListChangeListener
{
    /**
     * 增加服务项
     * @param item
     */
    public void add(ServiceItemEntity item);
    
    /**
     * 删除服务项
     * @param item
     */
    public void remove(ServiceItemEntity item);
}
