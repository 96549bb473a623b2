/*
 * Wires a SmallEventViewHolder to its layout. Fifteen views are found in source by id and type and
 * stored on the holder. unbind nulls them and then drops the holder reference. Construction throws
 * if any id is missing or has another type, and unbind throws if it is called a second time.
 */
package com.dratenia.hljcommonviewlibrary.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratenia.hljcommonviewlibrary.R;
import com.makeramen.rounded.RoundedImageView;

public class SmallEventViewHolder_ViewBinding<T extends SmallEventViewHolder> implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    protected T target;

    /**
     * Must run on the UI thread, as the annotation states.
     */
    @UiThread
    public SmallEventViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Header container and its title text, then the event container and its RoundedImageView
        // cover.
        target.eventHeaderView = Utils.findRequiredViewAsType(source, R.id.event_header_view,
                "field 'eventHeaderView'", RelativeLayout.class);
        target.tvEventHeaderTitle = Utils.findRequiredViewAsType(source, R.id
                .tv_event_header_title, "field 'tvEventHeaderTitle'", TextView.class);
        target.eventView = Utils.findRequiredViewAsType(source, R.id.event_view, "field " +
                "'eventView'", LinearLayout.class);
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'",
                RoundedImageView.class);
        // Watch count text and its container.
        target.watchCountLayout = Utils.findRequiredViewAsType(source, R.id.watch_count_layout,
                "field 'watchCountLayout'", LinearLayout.class);
        target.tvWatchCount = Utils.findRequiredViewAsType(source, R.id.tv_watch_count, "field " +
                "'tvWatchCount'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        // Time block: container, end text, four TextViews for day, hour, minute and second, and a
        // hint text.
        target.limitTimeLayout = Utils.findRequiredViewAsType(source, R.id.limit_time_layout,
                "field 'limitTimeLayout'", LinearLayout.class);
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field " +
                "'tvTimeEnd'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView
                .class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'",
                TextView.class);
        target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'",
                TextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'",
                TextView.class);
        target.tvHintTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_hint_time_end, "field" +
                " 'tvHintTimeEnd'", TextView.class);
        // lineLayout uses findRequiredView, so it is only checked for presence and is kept as a
        // plain View.
        target.lineLayout = Utils.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the first one leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared in the same order they were bound.
        target.eventHeaderView = null;
        target.tvEventHeaderTitle = null;
        target.eventView = null;
        target.imgCover = null;
        target.watchCountLayout = null;
        target.tvWatchCount = null;
        target.tvTitle = null;
        target.limitTimeLayout = null;
        target.tvTimeEnd = null;
        target.tvDay = null;
        target.tvHour = null;
        target.tvMinute = null;
        target.tvSecond = null;
        target.tvHintTimeEnd = null;
        target.lineLayout = null;

        // Cleared last, so this binding holds no reference to the holder.
        this.target = null;
    }
}
