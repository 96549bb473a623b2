/*
 * Callback for a tapped list row, with its position and item.
 */
package com.dratenia.hljcommonlibrary.adapters;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}
