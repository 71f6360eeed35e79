/*
 * Holds one track's metadata, file path, duration and size as a mutable bean. The app fills it
 * field by field through setters, one call per value, and no field is checked or derived from
 * another, so any left unset keeps its Java default (null or 0).
 */
package com.drasato.hypnotizeapp.model;

/**
 * One track of a playlist.
 */
public class Song {

    private int id;
    private String title;
    private String artist;
    private String displayName;
    private String album;
    private String path;
    private int duration;
    private int size;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
