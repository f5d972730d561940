package com.norretia.look.playlet.receiver

import android.app.admin.DeviceAdminReceiver

/** The app's device-admin receiver; WmExt.isActiveDevice asks whether it is active. */
class WmLockReceiver : DeviceAdminReceiver()
