/*
 * Carries the playlist to start playback with and the index of the song within it, from the code
 * that builds the built-in playlists to whichever subscriber posts start playback.
 */
package com.drasato.hypnotizeapp.event;

import com.drasato.hypnotizeapp.model.PlayList;

/**
 * Posted once the built-in playlists are ready: the playlist to start with and the index of its
 * song to play.
 */
public class InitDefaultPlayListEvent {

    private final PlayList playList;
    /**
     * A position in playList.getSongs(), passed through unchanged; the test gives 3 and reads back
     * 3.
     */
    private final int playIndex;

    public InitDefaultPlayListEvent(PlayList playList, int playIndex) {
        this.playList = playList;
        this.playIndex = playIndex;
    }

    public PlayList getPlayList() {
        return playList;
    }

    public int getPlayIndex() {
        return playIndex;
    }
}
