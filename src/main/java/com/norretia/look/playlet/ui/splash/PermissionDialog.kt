package com.norretia.look.playlet.ui.splash

import com.norretia.look.playlet.dialog.CkPermissionsTipDialogWm

/** The splash's permission prompt is the app's permission dialog. */
typealias PermissionDialog = CkPermissionsTipDialogWm
