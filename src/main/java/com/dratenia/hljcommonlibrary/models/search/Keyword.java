package com.dratenia.hljcommonlibrary.models.search;

/**
 * One hot search keyword.
 */
public class Keyword {
}
