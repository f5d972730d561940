package com.talrevo.base.mode

/**
 * An ad source that a preload filled; title is its ad unit id.
 */
class AdInfoBean(var title: String?)
