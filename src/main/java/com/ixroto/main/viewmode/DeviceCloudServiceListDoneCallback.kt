package com.ixroto.main.viewmode

private class DeviceCloudServiceListDoneCallback{
    /**
     * Takes no arguments and does nothing when invoked.
     */
    suspend operator fun invoke() {
    }
}
