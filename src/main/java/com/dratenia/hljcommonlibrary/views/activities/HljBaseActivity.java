package com.dratenia.hljcommonlibrary.views.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.yunke.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Base of the app's screens. The support action bar shows a custom view (hlj_action_bar___cm):
 * a back button, the activity title (kept in step with setTitle), a hidden subtitle
 * (R.id.root_tv_toolbar_sub_title) and a hidden OK item (R.id.root_item) that setOkText shows
 * and that calls onOkButtonClick. The custom view is installed by setContentView, so views bound
 * right after it can find these ids.
 */
@RuntimePermissions
public class HljBaseActivity extends AppCompatActivity {

    private View actionBarView;
    private View btnBack;
    private TextView tvTitle;
    private TextView okItem;
    private String okText;
    private boolean swipeBackEnable = true;
    private boolean cannotBack;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initActionBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initActionBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initActionBar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initActionBar();
        updateBackButton();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null || actionBarView != null) {
            return;
        }
        actionBarView = LayoutInflater.from(actionBar.getThemedContext())
                .inflate(R.layout.hlj_action_bar___cm, null, false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionBarView,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT));
        if (actionBarView.getParent() instanceof Toolbar) {
            ((Toolbar) actionBarView.getParent()).setContentInsetsAbsolute(0, 0);
        }
        btnBack = actionBarView.findViewById(R.id.root_btn_back___cm);
        tvTitle = (TextView) actionBarView.findViewById(R.id.root_tv_toolbar_title___cm);
        okItem = (TextView) actionBarView.findViewById(R.id.root_item);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        okItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkButtonClick();
            }
        });
        tvTitle.setText(getTitle());
        if (okText != null) {
            setOkText(okText);
        }
        updateBackButton();
    }

    /**
     * Hides the bar's back button when back is blocked, or when the activity turned on the
     * action bar's own up arrow (which then does the same job).
     */
    private void updateBackButton() {
        if (btnBack == null) {
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        boolean upShown = actionBar != null && (actionBar.getDisplayOptions() & ActionBar
                .DISPLAY_HOME_AS_UP) != 0;
        btnBack.setVisibility(cannotBack || upShown ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setOkText(int resId) {
        setOkText(getString(resId));
    }

    /**
     * Shows the OK item with this text (kept for the bar if it is not installed yet).
     */
    public void setOkText(String text) {
        okText = text;
        if (okItem != null) {
            okItem.setText(text);
            okItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the OK item is tapped. Does nothing here.
     */
    public void onOkButtonClick() {
    }

    /**
     * Hides the soft keyboard opened for v, or for the focused view when v is null.
     */
    public void hideKeyboard(View v) {
        View view = v != null ? v : getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Only stored: this base has no swipe-back gesture.
     */
    public void setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
    }

    /**
     * With true, back (key, bar button and up arrow) does nothing and the bar's back button is
     * hidden.
     */
    public void setCannotBack(boolean cannotBack) {
        this.cannotBack = cannotBack;
        updateBackButton();
    }

    @Override
    public void onBackPressed() {
        if (cannotBack) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds the status bar height to v's top padding when the window draws under a translucent
     * status bar; otherwise v is left as it is.
     */
    public void setActionBarPadding(View v) {
        if (v == null || (getWindow().getAttributes().flags & WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        v.setPadding(v.getPaddingLeft(),
                v.getPaddingTop() + height,
                v.getPaddingRight(),
                v.getPaddingBottom());
    }

    /**
     * Dials uri (tel:...) once the CALL_PHONE permission is held, asking for it if needed.
     */
    public void callUp(Uri uri) {
        HljBaseActivityPermissionsDispatcher.onCallUpWithCheck(this, uri);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void onCallUp(Uri uri) {
        try {
            startActivity(new Intent(Intent.ACTION_CALL, uri));
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastUtil.showToast(this, null, R.string.msg_call_failed___cm);
        }
    }

    /**
     * Explains why the phone permission is needed; OK asks the system, cancel gives up.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void onRationaleCallUP(final PermissionRequest request) {
        DialogUtil.createRationaleDialog(this, getString(R.string.msg_permission_call_phone___cm), request)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HljBaseActivityPermissionsDispatcher.onRequestPermissionsResult(this,
                requestCode,
                grantResults);
    }
}
