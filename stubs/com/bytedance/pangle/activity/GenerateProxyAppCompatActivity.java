// Stand-in for the plugin framework's proxy activity (not rebuilt): with no plugin installed it
// hosts nothing and closes.
package com.bytedance.pangle.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class GenerateProxyAppCompatActivity extends AppCompatActivity {
    public abstract String getPluginPkgName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
