/*
 * Connects the card info edit screen's layout to its activity. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches listeners that forward
 * text changes, clicks and touches to activity methods. Each view that carries a listener is also
 * kept in a private field here, so unbind can detach exactly those listeners and clear both sets
 * of references. The constructor runs on the UI thread before the activity uses these fields, and
 * unbind must follow exactly once, since a second call throws.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcardlibrary.R;
import com.dratenia.hljcommonlibrary.views.widgets.MultilineActionEditText;

public class BaseCardInfoEditActivity_ViewBinding<T extends BaseCardInfoEditActivity>
        implements Unbinder {
    /**
     * The activity receiving the views; unbind sets it to null, and that is how a repeated unbind
     * is detected.
     */
    protected T target;

    /**
     * Kept so unbind can remove this same watcher instance, because removeTextChangedListener
     * matches the listener by reference.
     */
    private TextWatcher etWeddingAddressTextWatcher;
    private View etWeddingAddressView;

    private View btnLocationView;
    private View ivMapView;
    private View tvLocationHintView;
    /**
     * The bride and groom layouts have no activity field; they are held here only so unbind can
     * remove their touch listeners.
     */
    private View brideLayoutView;
    private View groomLayoutView;

    @UiThread
    public BaseCardInfoEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etGroom = Utils.findRequiredViewAsType(source, R.id.et_groom, "field 'etGroom'", EditText.class);
        target.etBride = Utils.findRequiredViewAsType(source, R.id.et_bride, "field 'etBride'", EditText.class);
        target.etWeddingDate = Utils.findRequiredViewAsType(source, R.id.et_wedding_date, "field 'etWeddingDate'", EditText.class);
        // The description text names the field and method in the error raised when the layout
        // lacks this id.
        view = Utils.findRequiredView(source, R.id.et_wedding_address, "field 'etWeddingAddress' and method 'onAddressChange'");
        target.etWeddingAddress = Utils.castView(view, R.id.et_wedding_address, "field 'etWeddingAddress'", MultilineActionEditText.class);
        etWeddingAddressView = view;
        etWeddingAddressTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Only onTextChanged is forwarded; castParam converts the CharSequence to the type
                // onAddressChange declares for its first parameter.
                target.onAddressChange(Utils.castParam(p0, "onTextChanged", 0, "onAddressChange", 0));
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(etWeddingAddressTextWatcher);
        // btnLocation, ivMap and tvLocationHint all call onLocation with the tapped view, so the
        // activity can tell which one was used; the debouncing listener collapses rapid repeated
        // taps into one call.
        view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onLocation'");
        target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageButton.class);
        btnLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocation(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'onLocation'");
        target.ivMap = Utils.castView(view, R.id.iv_map, "field 'ivMap'", ImageView.class);
        ivMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocation(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_hint, "field 'tvLocationHint' and method 'onLocation'");
        target.tvLocationHint = Utils.castView(view, R.id.tv_location_hint, "field 'tvLocationHint'", TextView.class);
        tvLocationHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocation(p0);
            }
        });
        target.mapPreviewLayout = Utils.findRequiredViewAsType(source, R.id.map_preview_layout, "field 'mapPreviewLayout'", RelativeLayout.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bride_layout, "method 'onTouch'");
        brideLayoutView = view;
        // The activity's onTouch result goes back to the framework, so returning true consumes the
        // event and the layout's own onTouchEvent is skipped.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch();
            }
        });
        view = Utils.findRequiredView(source, R.id.groom_layout, "method 'onTouch'");
        groomLayoutView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields lets the views be collected even while the activity object lives
        // on.
        target.etGroom = null;
        target.etBride = null;
        target.etWeddingDate = null;
        target.etWeddingAddress = null;
        target.btnLocation = null;
        target.ivMap = null;
        target.tvLocationHint = null;
        target.mapPreviewLayout = null;
        target.infoLayout = null;

        ((TextView) etWeddingAddressView).removeTextChangedListener(etWeddingAddressTextWatcher);
        // The watcher is removed just above before these references are dropped, and each click
        // and touch listener below is likewise detached before its view field is nulled.
        etWeddingAddressTextWatcher = null;
        etWeddingAddressView = null;
        btnLocationView.setOnClickListener(null);
        btnLocationView = null;
        ivMapView.setOnClickListener(null);
        ivMapView = null;
        tvLocationHintView.setOnClickListener(null);
        tvLocationHintView = null;
        brideLayoutView.setOnTouchListener(null);
        brideLayoutView = null;
        groomLayoutView.setOnTouchListener(null);
        groomLayoutView = null;


        // Cleared last, so the check at the top fails on any later call.
        this.target = null;
    }
}
