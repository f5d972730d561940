package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

/**
 * A content widget that the host shows by adding its fragment.
 */
public interface IDPWidget {

    Fragment getFragment();

    /**
     * The episode number now on screen (drama widgets).
     */
    int getCurrentDramaIndex();

    /**
     * Moves to an episode by number (drama widgets).
     */
    void setCurrentDramaIndex(int index);

    boolean setCurrentPage(int page);

    void seekTo(int position, long offset);

    void destroy();
}
