package com.dratenia.hljcardlibrary.models;

/**
 * A background music of a card.
 */
public class Music {
    private long id;
    private String name;
    private String path;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
