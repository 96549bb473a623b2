/*
 * Holds one item and its selected flag for lists whose entries can be picked; the item starts as
 * null and the flag as false until they are set.
 */
package com.dratenia.yunke.model.selectedable;

/**
 * Plain SelectAble: a value with a selected flag.
 */
public class SelectMode<T> implements SelectAble<T> {

    private boolean selected;
    private T item;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setItem(T item) {
        this.item = item;
    }

    @Override
    public T getItem() {
        return item;
    }
}
