/*
 * Contract for installing a plugin from a file and for loading one into a VideoPlayerCore under an
 * instance ID.
 */
package com.tencent.klevin.service;

import android.content.Context;

import com.tencent.klevin.base.videoplayer.VideoPlayerCore;

import java.io.File;

public interface PluginInstaller {

    void install(Context context, File pluginFile);

    void load(VideoPlayerCore adView, String instanceId);
}
