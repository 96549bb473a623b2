package com.dratenia.hljimagelibrary;

/**
 * Empty class with no fields or methods.
 */
public class HljImage {
}
