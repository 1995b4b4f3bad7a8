package com.ixroto.base.data.database;

import com.ixroto.base.data.entity.DeviceInfo;

import java.util.List;

/**
 * The listeners of the device database (RoomDataBase): they are called on the main thread.
 */
public interface Interface {

    /**
     * Told of the devices written to the database. onChange gets the devices updated in place.
     */
    interface Observer {
        void onChange(List<DeviceInfo> deviceInfoList);

        default void onUpdate(List<DeviceInfo> deviceInfoList) {
            onChange(deviceInfoList);
        }

        default void onInsert(List<DeviceInfo> deviceInfoList) {
        }

        default void onDelete(List<DeviceInfo> deviceInfoList) {
        }

        default void onSelect(List<DeviceInfo> deviceInfoList) {
        }
    }

    /**
     * Gets the devices a query read.
     */
    interface ObserverSelect {
        void onSelect(List<DeviceInfo> deviceInfoList);
    }
}
