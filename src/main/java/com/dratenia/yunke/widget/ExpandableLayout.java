package com.dratenia.yunke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel that starts folded away; expand shows its content, collapse hides it again, and each
 * tells the listener.
 */
public class ExpandableLayout extends FrameLayout {

    public interface OnExpandLinstener {
        void onExpand(boolean expanded);
    }

    private boolean expanded;
    private OnExpandLinstener onExpandLinstener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setVisibility(expanded ? VISIBLE : GONE);
        if (onExpandLinstener != null) {
            onExpandLinstener.onExpand(expanded);
        }
    }

    public void setOnExpandLinstener(OnExpandLinstener onExpandLinstener) {
        this.onExpandLinstener = onExpandLinstener;
    }
}
