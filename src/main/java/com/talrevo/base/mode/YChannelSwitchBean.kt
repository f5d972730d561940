package com.talrevo.base.mode

/**
 * The register-guide switch of the SDK config; nothing in the tree reads it yet.
 */
class YChannelSwitchBean
