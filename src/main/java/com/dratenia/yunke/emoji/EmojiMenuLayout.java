/*
 * Builds an eight-column grid in code and adds it as the layout's only child. Its adapter reads
 * faces from EmojiconHandler by index, so the grid follows EmojiconHandler's order and count, and
 * one extra last cell is the delete key. Clicks go through the adapter's getItem, so the listener
 * receives exactly what getItem returns for that cell.
 */
package com.dratenia.yunke.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.yunke.R;

/**
 * The emoji panel (root of face_page_layout): a grid of the faces EmojiconHandler knows and a
 * delete key at the end. A tap hands the face's code point (Integer), or "delete", to the listener.
 */
public class EmojiMenuLayout extends LinearLayout {

    private OnEmojiItemClickListener onEmojiItemClickListener;

    public EmojiMenuLayout(Context context) {
        this(context, null);
    }

    public EmojiMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridView gridView = new GridView(context);
        gridView.setId(R.id.grid_emoji);
        // Example: the 40 faces in EmojiconHandler plus the delete key make 41 cells. That fills
        // five full rows and one cell of a sixth.
        gridView.setNumColumns(8);
        // 8dp serves both as the padding on every side and as the gap between rows.
        int padding = CommonUtil.dp2px(context, 8);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setVerticalSpacing(padding);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // There is one cell more than there are faces, and it holds the delete key.
                return EmojiconHandler.count() + 1;
            }

            @Override
            public Object getItem(int position) {
                // The code point is boxed to an Integer, so a listener can tell faces from the
                // delete key by type.
                return position < EmojiconHandler.count() ? EmojiconHandler.codePointAt(position)
                        : "delete";
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Only ImageViews are created below, so a recycled convertView can safely be cast.
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(parent.getContext());
                    int size = CommonUtil.dp2px(parent.getContext(), 30);
                    view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, size));
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                // The image is set on every call because a recycled view may still show another
                // cell's face.
                view.setImageResource(position < EmojiconHandler.count() ? EmojiconHandler.imageAt(
                        position) : R.mipmap.icon_emoji_delete);
                return view;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while no listener is set.
                if (onEmojiItemClickListener != null) {
                    onEmojiItemClickListener.onEmojiItemClickListener(parent.getAdapter()
                            .getItem(position));
                }
            }
        });
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnEmojiItemClickListener(OnEmojiItemClickListener onEmojiItemClickListener) {
        this.onEmojiItemClickListener = onEmojiItemClickListener;
    }

    public interface OnEmojiItemClickListener {
        /**
         * An Integer code point, or the String "delete".
         */
        void onEmojiItemClickListener(Object emoji);
    }
}
