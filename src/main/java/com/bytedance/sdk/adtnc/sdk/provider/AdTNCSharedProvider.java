package com.bytedance.sdk.adtnc.sdk.provider;

import com.bytedance.sdk.adtnc.core.TNCSharedProvider;

/**
 * TNC shared provider
 */
public class AdTNCSharedProvider extends TNCSharedProvider {
}
