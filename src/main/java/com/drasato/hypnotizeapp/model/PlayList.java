/*
 * Holds a playlist's id, display name and songs as a mutable bean that the app fills through
 * setters. numOfSongs is set on its own, and setSongs does not change it.
 */
package com.drasato.hypnotizeapp.model;

import java.util.List;

/**
 * A named list of songs.
 */
public class PlayList {

    private int id;
    private String name;
    private int numOfSongs;
    /**
     * Stored as given, so a caller that edits the list it passed in also changes this playlist's
     * songs.
     */
    private List<Song> songs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumOfSongs(int numOfSongs) {
        this.numOfSongs = numOfSongs;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }
}
