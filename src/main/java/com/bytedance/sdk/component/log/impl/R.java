package com.bytedance.sdk.component.log.impl;

public final class R {}
