/*
 * Proxy activity class that names the SDK package, taken from DPSdkInitHelper, as the plugin
 * package it hosts.
 */
package com.bytedance.sdk.dp.stub.activity;

import com.bytedance.pangle.activity.GenerateProxyAppCompatActivity;
import com.bytedance.sdk.dp.impl.DPSdkInitHelper;

public class Stub_SingleTop_Portrait_AppCompatActivity7 extends GenerateProxyAppCompatActivity {

    @Override
    public String getPluginPkgName() {
        return DPSdkInitHelper.getPackageName();
    }
}
