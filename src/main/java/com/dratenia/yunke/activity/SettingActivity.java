/*
 * Shows the cache size and the app version, clears the cache on request, and logs out after
 * confirmation. The cache size is recomputed after each clear, and logout clears the task before
 * it opens the login screen.
 */
package com.dratenia.yunke.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.yunke.R;
import com.dratenia.yunke.util.CacheClear;
import com.dratenia.yunke.util.Session;

public class SettingActivity extends HljBaseActivity {

    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        try {
            // Shown with an "M" suffix. For example, 5,242,880 bytes integer-divides by 104857 to
            // 50, then divides by 10.0 to 5.0, giving "5.0M".
            tvCacheSize.setText(String.valueOf(
                    CacheClear.getFolderSize(getCacheDir()) / 104857L / 10.0F + "M"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tvAppVersion.setText(getString(R.string.label_app_version,
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.clear_cache_layout)
    void onClearCache() {
        // Recomputed after clearing, so the shown size reflects what remains.
        CacheClear.cleanInternalCache(this);
        try {
            tvCacheSize.setText(String.valueOf(
                    CacheClear.getFolderSize(getCacheDir()) / 104857L / 10.0F + "M"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_log_out)
    void onLogout() {
        DialogUtil.createDoubleButtonDialog(this,
                getString(R.string.msg_sure_log_out),
                null,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The session ends before the login screen starts.
                        Session.getInstance()
                                .logout(SettingActivity.this);
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every existing activity in the
                        // task, so pressing back on the login screen does not return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,
                                R.anim.activity_anim_default);
                        finish();
                    }
                },
                null)
                .show();
    }
}
