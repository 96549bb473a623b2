package com.dratenia.hljcommonlibrary.models;

/**
 * An advertising poster (banner) that jumps to a target.
 */
public class Poster {
}
