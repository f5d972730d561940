// Stand-in for a plugin of the plugin framework (not rebuilt; no plugin is ever installed).
package com.bytedance.pangle.plugin;

public class Plugin {
    public ClassLoader mClassLoader;

    public int getVersion() {
        return 0;
    }
}
