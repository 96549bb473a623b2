/*
 * Builds the app's list dialogs. Two of them dock a list at the bottom of the screen, and one
 * hands off to a common centred list dialog. The bottom kind comes from one generic helper. It
 * refills a dialog passed in or makes a new one, then sets the adapter, the item listener, the
 * cancel button and the window placement. The checked row is fixed by position when the dialog is
 * built.
 */
package com.dratenia.yunke.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykfans.YKFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's list dialogs. None is shown: callers call show(). A tap on an item first dismisses
 * the dialog, then calls the listener, whose parent adapter's getItem(position) is the item.
 */
public class YKDialogUtil {

    /**
     * A list docked at the bottom edge with a cancel button below it.
     */
    public static Dialog createBottomListDialog(
            Context context, List<String> items, AdapterView.OnItemClickListener listener) {
        // -1 matches no position, so no row is checked.
        return createBottomDialog(null, context, items, listener, -1);
    }

    /**
     * A centred menu of these items.
     */
    public static Dialog createListMenuDialog(
            Context context, List<String> items, AdapterView.OnItemClickListener listener) {
        return DialogUtil.createListDialog(context, items, listener);
    }

    /**
     * The follow states (YKFilter items, shown by name) in a bottom list, the one whose type is
     * currentStatus checked. The given dialog, if any, is filled again instead of a new one.
     */
    public static Dialog createChatMarkMenuDialog(
            Dialog dialog,
            Context context,
            AdapterView.OnItemClickListener listener,
            List<YKFilter> statuses,
            String currentStatus) {
        List<YKFilter> items = statuses == null ? new ArrayList<YKFilter>() : statuses;
        int checked = -1;
        // Rows with a null type are skipped, and a null currentStatus matches none of them; if
        // several types match, the last one is checked.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i)
                    .getType() != null && items.get(i)
                    .getType()
                    .equals(currentStatus)) {
                checked = i;
            }
        }
        return createBottomDialog(dialog, context, items, listener, checked);
    }

    private static <T> Dialog createBottomDialog(
            Dialog dialog,
            Context context,
            List<T> items,
            final AdapterView.OnItemClickListener listener,
            final int checked) {
        final Dialog bottomDialog = dialog != null ? dialog : new Dialog(context,
                R.style.BubbleDialogTheme);
        // Setting the content view again replaces any earlier list, so a reused dialog gets a
        // fresh adapter and fresh listeners.
        bottomDialog.setContentView(R.layout.dialog_bottom_list);
        ListView listView = (ListView) bottomDialog.findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<T>(context, R.layout.dialog_bottom_list_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The item layout's root must be a CheckedTextView or this cast throws. The base
                // adapter has already put each item's toString() in the view, and a YKFilter
                // replaces it with its name.
                CheckedTextView view = (CheckedTextView) super.getView(position,
                        convertView,
                        parent);
                T item = getItem(position);
                if (item instanceof YKFilter) {
                    view.setText(((YKFilter) item).getName());
                }
                // The mark stays on the position given at build time; picking another item does
                // not move it.
                view.setChecked(position == checked);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing before the call closes the dialog even when the listener is null or
                // throws.
                bottomDialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        bottomDialog.findViewById(R.id.btn_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
        Window window = bottomDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full device width with bottom gravity makes the panel span the bottom edge of the
            // screen; a null window keeps what the theme sets.
            params.width = CommonUtil.getDeviceSize(context).x;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_anim_rise_style);
        }
        return bottomDialog;
    }
}
