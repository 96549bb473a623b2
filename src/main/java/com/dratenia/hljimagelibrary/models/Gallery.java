package com.dratenia.hljimagelibrary.models;

import com.dratenia.hljcommonlibrary.models.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * An album of the device (a media bucket), or all pictures (id 0), with its pictures newest
 * first.
 */
public class Gallery {

    private final long id;
    private final String name;
    private final List<Photo> photos = new ArrayList<>();

    public Gallery(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
