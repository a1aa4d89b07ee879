/*
 * Process-wide holder for the address list and a single change listener. getInstance creates the
 * object on first use and returns it after that; MineUserAddrListActivity stores each fetched list
 * here and registers itself as the listener.
 */
package com.branefen.ddhapp.ui.mine;

import com.branefen.ddhapp.entity.MineUserAddrListEntityItem;
import com.branefen.ddhapp.iface.MineUserAddressListChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MineUserAddressManager {
    private static MineUserAddressManager instance;
    private List<MineUserAddrListEntityItem> serviceDataList;
    private MineUserAddressListChangeListener mListener;

    public MineUserAddressManager() {
        // serviceDataList is always null at this point, so each new manager starts with an empty
        // list.
        if(serviceDataList == null) {
            serviceDataList = new ArrayList<MineUserAddrListEntityItem>();
        }
    }

    public static MineUserAddressManager getInstance() {
        if(instance == null) {
            instance = new MineUserAddressManager();
        }
        return instance;
    }

    public void addServiceItem(MineUserAddrListEntityItem nItem) {
        if(mListener != null) {
            // Nothing is stored without a listener; new items go to the front.
            serviceDataList.add(0, nItem);
            mListener.add(nItem);
        }
    }

    public void removeServiceItem(MineUserAddrListEntityItem nItem) {
        for(MineUserAddrListEntityItem item:serviceDataList) {
            if(item == nItem || (item != null && item.equals(nItem))) {
                serviceDataList.remove(item);
                if(mListener != null) {
                    mListener.remove(nItem);
                }
                // Stopping right after the removal keeps the loop from iterating over a changed
                // list; only the first match is removed.
                break;
            }
        }
    }

    public void addListChangeListener(MineUserAddressListChangeListener nListener) {
        // Replaces any earlier listener.
        mListener = nListener;
    }

    public List<MineUserAddrListEntityItem> getServiceDataList() {
        return serviceDataList;
    }

    public void setServiceDataList(List<MineUserAddrListEntityItem> nserviceDataList) {
        // Stores the given reference, which may be null.
        serviceDataList = nserviceDataList;
    }

    // True when an entry of the list has this id
    public boolean isServerAdded(String id) {
        if(serviceDataList != null) {
            for(MineUserAddrListEntityItem item:serviceDataList) {
                // Ids compare as decimal strings: id 12 matches "12" but not "012".
                if(String.valueOf(item.getId()).equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }
}
