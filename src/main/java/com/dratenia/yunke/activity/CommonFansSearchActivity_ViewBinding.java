/*
 * Wires CommonFansSearchActivity's search field and cancel button to the activity's handlers when
 * constructed, and undoes every assignment and listener in unbind, which may run only once. Editor
 * actions on the field go to onEditorAction, each text change goes to afterTextChanged, and cancel
 * clicks go to onCancel. The watcher and both views are kept in fields so unbind can detach
 * exactly what was attached.
 */
package com.dratenia.yunke.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.yunke.R;

/**
 * ButterKnife binding for CommonFansSearchActivity: the search field with its text watcher and
 * editor action, and the cancel button.
 */
public class CommonFansSearchActivity_ViewBinding<T extends CommonFansSearchActivity> implements Unbinder {
    protected T target;

    private View etSearchView;
    private TextWatcher etSearchTextWatcher;
    private View btnCancelView;

    @UiThread
    public CommonFansSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no et_search; the description string names the
        // field and both methods for that error message.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch', method 'onEditorAction', and method 'afterTextChanged'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        etSearchView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditorAction(p0, p1, p2);
            }
        });
        // The watcher is held in a field because removeTextChangedListener in unbind needs the
        // same instance that was added.
        etSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // The target's afterTextChanged runs from onTextChanged, not from
                // afterTextChanged; castParam casts the CharSequence to Editable before the call.
                target.afterTextChanged(Utils.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(etSearchTextWatcher);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time fails here, since target is nulled at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSearch = null;

        ((TextView) etSearchView).setOnEditorActionListener(null);
        ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
        etSearchTextWatcher = null;
        etSearchView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;

        this.target = null;
    }
}
