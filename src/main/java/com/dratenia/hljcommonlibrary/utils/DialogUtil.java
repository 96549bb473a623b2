/*
 * Builds the library's dialogs from layout resources. Each public factory goes through
 * createDialog for a titleless window with a transparent background and then fills the layout's
 * text views. Buttons are wired through setButton, and list rows through the ListView's item
 * listener, so the dialog dismisses itself before passing the tap on. createRationaleDialog maps a
 * runtime-permission prompt onto the two-button dialog. createProgressDialog returns a
 * content-sized spinner that the caller has to close.
 */
package com.dratenia.hljcommonlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratenia.yunke.R;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Builds the app's dialogs. None is shown: callers call show(). A tap on a button or list item
 * first dismisses the dialog, then calls the listener, if any.
 */
public class DialogUtil {

    /**
     * Explains why a permission is needed: OK asks the system for it, cancel gives it up.
     */
    public static Dialog createRationaleDialog(Context context, String msg, final PermissionRequest request) {
        // The null texts select the default OK and cancel labels. Either tap dismisses the dialog
        // before request.proceed() or request.cancel() runs, so the rationale is closing when the
        // permission request goes on.
        return createDoubleButtonDialog(context, msg, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request.proceed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request.cancel();
            }
        });
    }

    /**
     * A message with cancel (left) and OK (right). Null texts use 确定 and 取消.
     */
    public static Dialog createDoubleButtonDialog(
            Context context,
            String msg,
            String okText,
            String cancelText,
            View.OnClickListener onOkClickListener,
            View.OnClickListener onCancelClickListener) {
        // Passing true makes the window four fifths of the screen width.
        Dialog dialog = createDialog(context, R.layout.dialog_double_button___cm, true);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(msg);
        setButton(dialog,
                R.id.btn_ok,
                okText == null ? context.getString(R.string.label_ok___cm) : okText,
                onOkClickListener);
        setButton(dialog,
                R.id.btn_cancel,
                cancelText == null ? context.getString(R.string.label_cancel___cm) : cancelText,
                onCancelClickListener);
        return dialog;
    }

    public static Dialog createSingleButtonDialog(
            Context context, String msg, String okText, View.OnClickListener onClickListener) {
        // Delegates with a null title, which hides the title view.
        return createSingleButtonDialog(context, null, msg, okText, onClickListener);
    }

    /**
     * A message with one button; a null title shows no title. A null okText uses 确定.
     */
    public static Dialog createSingleButtonDialog(
            Context context,
            String title,
            String msg,
            String okText,
            View.OnClickListener onClickListener) {
        Dialog dialog = createDialog(context, R.layout.dialog_single_button___cm, true);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // TextUtils.isEmpty also hides the title for an empty string, not only for null.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(msg);
        setButton(dialog,
                R.id.btn_ok,
                okText == null ? context.getString(R.string.label_ok___cm) : okText,
                onClickListener);
        return dialog;
    }

    /**
     * One row per string. The listener gets the ListView as parent, so
     * parent.getAdapter().getItem(position) is the tapped string.
     */
    public static Dialog createListDialog(
            Context context,
            List<String> items,
            final AdapterView.OnItemClickListener onItemClickListener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_list___cm, true);
        ListView listView = (ListView) dialog.findViewById(R.id.list_view);
        // Each string fills one row of dialog_list_item___cm; ArrayAdapter's three-argument
        // constructor requires that layout to be a single TextView.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.dialog_list_item___cm, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with the buttons, the dialog is dismissed first; with a null listener a tap
                // only closes it.
                dialog.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        return dialog;
    }

    /**
     * A spinner with 加载中…, which back and outside taps do not close.
     */
    public static Dialog createProgressDialog(Context context) {
        // Passing false lets the window wrap the spinner instead of taking four fifths of the
        // screen.
        Dialog dialog = createDialog(context, R.layout.dialog_progress___cm, false);
        // Neither back nor an outside tap cancels it, so the caller must call dismiss() when the
        // work ends.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static Dialog createDialog(Context context, int layoutId, boolean wide) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects a window feature requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own background show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Example: on a 1080 px wide screen a wide dialog gets 1080 * 4 / 5 = 864 px; integer
            // division rounds down, so a 1081 px screen also gives 864. The height always wraps
            // the content.
            window.setLayout(wide ? CommonUtil.getDeviceSize(context).x * 4 / 5 : ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static void setButton(
            final Dialog dialog,
            int id,
            String text,
            final View.OnClickListener onClickListener) {
        // The id must belong to a TextView or a subclass such as Button, or the cast throws.
        TextView button = (TextView) dialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first, then the optional listener, which receives the tapped button
                // view.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }
}
