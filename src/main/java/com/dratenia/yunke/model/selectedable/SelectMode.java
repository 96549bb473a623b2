package com.dratenia.yunke.model.selectedable;

/**
 * Plain SelectAble: a value with a selected flag.
 */
public class SelectMode<T> implements SelectAble<T> {

    private boolean selected;
    private T mode;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setMode(T mode) {
        this.mode = mode;
    }

    @Override
    public T getMode() {
        return mode;
    }
}
