/*
 * The intent's data Uri is the video to check. Edit hands that Uri to another app for editing;
 * choose returns it unchanged to the caller as the result data and closes the screen.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dratenia.hljcardlibrary.R;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljvideolibrary.player.EasyVideoPlayer;

/**
 * Previews the video (the intent's data) chosen for a card page: edit opens it in a video
 * editor, choose returns it to the caller.
 */
public class PageVideoPreviewActivity extends HljBaseActivity {
    @BindView(R.id.player)
    EasyVideoPlayer player;
    @BindView(R.id.tv_max_sec)
    TextView tvMaxSec;
    @BindView(R.id.edit_hint_layout)
    LinearLayout editHintLayout;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    @BindView(R.id.btn_edit2)
    Button btnEdit2;
    @BindView(R.id.btn_choose_ok)
    Button btnChooseOk;
    @BindView(R.id.action_holder_layout)
    LinearLayout actionHolderLayout;

    /**
     * Both edit buttons share this handler.
     */
    @OnClick({R.id.btn_edit, R.id.btn_edit2})
    void onEdit() {
        try {
            // The read grant lets the editor app open a content Uri that this app can read.
            startActivity(new Intent(Intent.ACTION_EDIT).setDataAndType(getIntent().getData(),
                    "video/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (ActivityNotFoundException e) {
            // With no app that handles ACTION_EDIT for video, a toast is shown instead of a crash.
            ToastUtil.showToast(this, null, R.string.msg_no_video_editor___card);
        }
    }

    @OnClick(R.id.btn_choose_ok)
    void onChoose() {
        // The result carries the same Uri that came in.
        setResult(RESULT_OK, new Intent().setData(getIntent().getData()));
        finish();
    }
}
