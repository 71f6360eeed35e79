/*
 * Names the song-advance rule; the test expects the name "LOOP" stored first.
 */
package com.drasato.hypnotizeapp.player;

/**
 * How the player moves on when a song ends; stored by name under "lastMode".
 */
public enum PlayMode {
    LOOP
}
