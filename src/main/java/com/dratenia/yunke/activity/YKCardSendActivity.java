/*
 * Card-send screen registered under a router path, adding a share section to the base card-sending
 * screen. initView binds the title, content and copy-hint fields and reads the current user.
 * showEditContentWithTitle fills these fields from the share info, or from text built with the
 * groom's, bride's and merchant's names when the info's title or description is empty. The copy
 * button puts the hint text on the clipboard.
 */
package com.dratenia.yunke.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dratenia.hljcardlibrary.views.activities.BaseCardSendActivity;
import com.dratenia.hljcommonlibrary.models.MinProgramShareInfo;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.Session;

@Route(path = "/card_lib/card_send_activity")
public class YKCardSendActivity extends BaseCardSendActivity {

    private EditText etTitle;
    private EditText etShareContent;
    private TextView tvCopyHint;
    /**
     * Current user, read in initView and used by showEditContentWithTitle, so initView has to run
     * first.
     */
    private YKUser ykUser;

    @Override
    protected void initView() {
        findViewById(R.id.ll_yk_share).setVisibility(View.VISIBLE);
        etTitle = (EditText) findViewById(R.id.et_title);
        etTitle.setSingleLine(true);
        etShareContent = (EditText) findViewById(R.id.et_share_content);
        tvCopyHint = (TextView) findViewById(R.id.tv_copy_hint);
        ykUser = Session.getInstance().getCurrentUser(this);
        findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCopy();
            }
        });
    }

    @Override
    public void showEditContentWithTitle(MinProgramShareInfo info) {
        // Needs both the card held by the base class and the share info; otherwise the fields keep
        // their current text.
        if (card == null || info == null) {
            return;
        }
        String title = getString(R.string.label_album_share_title, card.getGroomName(), card
                .getBrideName());
        String content = getString(R.string.label_album_share_content, card.getGroomName(), card
                .getBrideName(), ykUser.getMerchantIdName());
        etTitle.setText(TextUtils.isEmpty(info.getTitle()) ? title : info.getTitle());
        etShareContent.setText(TextUtils.isEmpty(info.getDesc()) ? content : info.getDesc());
        tvCopyHint.setText(getString(R.string.label_album_share_copy, ykUser.getMerchantWxNickname
                ()));
        // Puts the cursor at the end of the content so the user can keep typing after it.
        etShareContent.setSelection(etShareContent.length());
    }

    private void onCopy() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the hint text, not the edited title or content, with the app name as the clip
        // label, then confirms with a toast.
        ClipData clipData = ClipData.newPlainText(getString(R.string.app_name), tvCopyHint
                .getText()
                .toString());
        cm.setPrimaryClip(clipData);
        ToastUtil.showCustomToast(this, R.string.label_copy_success___card);
    }
}
