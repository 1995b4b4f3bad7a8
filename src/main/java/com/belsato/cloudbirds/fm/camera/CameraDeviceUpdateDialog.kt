/*
 * Gives the camera package its own internal subclass of the shared device-update dialog.
 */
package com.belsato.cloudbirds.fm.camera

import com.belsato.cloudbirds.ui.dialog.DialogDeviceUpdate

internal class CameraDeviceUpdateDialog : DialogDeviceUpdate()
