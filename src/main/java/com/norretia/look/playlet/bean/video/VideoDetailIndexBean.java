/*
 * Mutable, Serializable episode entry, so it can travel in an Intent or Bundle and in
 * JumpPlayIndexEvent; the picker sets its flags for each episode.
 */
package com.norretia.look.playlet.bean.video;

import java.io.Serializable;

/** An episode in the episode picker. */
public class VideoDetailIndexBean implements Serializable {
    private String title;
    private String coverImage;
    /**
     * The episode's number; 0 until setCurrent is called.
     */
    private int current;
    private boolean play;
    /**
     * False until set, so an entry counts as locked by default.
     */
    private boolean unlock;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }
}
