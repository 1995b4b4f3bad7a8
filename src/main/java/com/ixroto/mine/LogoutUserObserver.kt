package com.ixroto.mine

import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo

/**
 * On log out: removes every device it is given from the local device database, one by one, so
 * that the database's observers are told of each removal.
 */
class LogoutUserObserver : ObserverSelect {
    override fun onSelect(deviceInfoList: List<DeviceInfo>) {
        deviceInfoList.forEach { RoomDataBase.deleteDeviceInfo(it.did) }
    }
}
