package com.dratenia.yunke.model.selectedable;

/**
 * An item that can be marked selected and that holds a value of type T.
 */
public interface SelectAble<T> {

    boolean isSelected();

    void setSelected(boolean selected);

    void setItem(T item);

    T getItem();
}
