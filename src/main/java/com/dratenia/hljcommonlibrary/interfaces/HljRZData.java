package com.dratenia.hljcommonlibrary.interfaces;

/**
 * Data that can tell whether it holds anything; an empty one shows the empty view.
 */
public interface HljRZData {
    boolean isEmpty();
}
