package com.lansavio.expandablerecycleradapter;

public final class R {
    public static final class attr {
        public static final int layoutManager = 2130772455;
        public static final int reverseLayout = 2130772457;
        public static final int spanCount = 2130772456;
        public static final int stackFromEnd = 2130772458;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361972;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131361973;
        public static final int item_touch_helper_swipe_escape_velocity = 2131361974;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131755022;
    }

    public static final class string {
        public static final int app_name = 2131296295;
    }

    public static final class styleable {
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130772455, 2130772456, 2130772457, 2130772458, 2130772459, 2130772460, 2130772461, 2130772462, 2130772463};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
