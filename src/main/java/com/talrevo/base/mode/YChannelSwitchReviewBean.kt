package com.talrevo.base.mode

/**
 * The register-guide switch for new users of the SDK config; nothing in the tree reads it yet.
 */
class YChannelSwitchReviewBean
