/*
 * Shows a centred share dialog where the user can edit a title and description before choosing a
 * share target, saving or closing. The caller must call setContentView first, which binds the
 * views and sizes the window, and only then setShareInfo, which fills the fields and loads a cover
 * image. Each button reports to one listener with a type code and passes the ShareInfo after the
 * edited text has been written back into it.
 */
package com.dratenia.yunke.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dratenia.hljcommonlibrary.models.ShareInfo;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.hljsharelibrary.utils.ShareUtil;
import com.dratenia.yunke.R;

public class CodeAndCouponShareDialog extends Dialog {

    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.edit_introduce)
    EditText editIntroduce;
    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.layout_wechat)
    LinearLayout layoutWechat;
    @BindView(R.id.layout_pengyou)
    LinearLayout layoutPengyou;
    @BindView(R.id.layout_save)
    LinearLayout layoutSave;
    @BindView(R.id.layout_dialog)
    LinearLayout layoutDialog;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.layout_close)
    LinearLayout layoutClose;


    private Context mContext;
    private ShareInfo shareInfo;

    private ShareUtil shareUtil;
    /**
     * This is the only receiver of button events. When it is null, the buttons do nothing, apart
     * from the close controls still dismissing the dialog.
     */
    private OnDialogClickListener onClickListener;


    public CodeAndCouponShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // A tap outside the window cancels the dialog without going through onClose, so the
        // listener gets no CLOSE call on that path.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(@NonNull View view) {
        // Binding must come first, because layoutClose is used below and stays null until the
        // views are bound.
        ButterKnife.bind(this, view);
        Point point = CommonUtil.getDeviceSize(mContext);
        // The view gets the full device height, and the width is then set on the window attributes
        // below.
        addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, point.y));
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams layoutParams = win.getAttributes();
            // The width is 27/32 of the device width, and integer division happens before the
            // rounding. For example, 1080 px gives 29160 / 32 = 911.
            layoutParams.width = Math.round(point.x * 27 / 32);
            // The close strip is matched to the dialog width so the two line up.
            layoutClose.getLayoutParams().width = layoutParams.width;
            win.setAttributes(layoutParams);
            win.setGravity(Gravity.CENTER);
            win.setWindowAnimations(R.style.dialog_anim_rise_style);
        }
    }

    public void setOnClickListener(OnDialogClickListener onClickListener) {
        this.onClickListener = onClickListener;

    }

    @OnClick({R.id.img_close, R.id.layout_close})
    void onClose() {
        // The dialog is dismissed before the listener is notified.
        this.dismiss();
        if (this.onClickListener != null) {
            onClickListener.onDialogClick(layoutWechat, shareInfo(), OnDialogClickListener.CLOSE);
        }
    }

    @OnClick(R.id.layout_wechat)
    void onWechat() {
        if (this.onClickListener != null) {
            onClickListener.onDialogClick(layoutWechat, shareInfo(), OnDialogClickListener.WE_CHAT);
        }
    }

    @OnClick(R.id.layout_pengyou)
    void onPengYou() {
        if (this.onClickListener != null) {
            onClickListener.onDialogClick(layoutPengyou, shareInfo(), OnDialogClickListener.PENG_YOU);
        }
    }

    @OnClick(R.id.layout_save)
    void onSave() {
        if (this.onClickListener != null) {
            onClickListener.onDialogClick(layoutSave, shareInfo(), OnDialogClickListener.SAVE);
        }
    }


    /**
     * It is built once, from the first non-null ShareInfo, and later setShareInfo calls keep this
     * instance.
     */
    private void initShareUtil() {
        if (shareUtil == null) {
            shareUtil = new ShareUtil(mContext, shareInfo, null);
        }
    }

    /**
     * The bound EditTexts and ImageView are written here, so setContentView must already have run.
     * A null argument clears the stored info but leaves the old text in the fields.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        if (this.shareInfo != null) {
            initShareUtil();
            editTitle.setText(this.shareInfo.getTitle());
            editIntroduce.setText(this.shareInfo.getDesc());
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            String coverPath = ImageUtil
                    .getImagePath(shareInfo.getIcon(), Math.round(68 * dm.density));
            Glide.with(mContext).load(coverPath).into(imgCover);
        }

    }

    /**
     * Copies the current EditText text into the stored ShareInfo and returns that same object, so
     * every click passes the user's edits on. Returns null if no info was set.
     */
    public ShareInfo shareInfo() {
        if (shareInfo == null) {
            return null;
        } else {
            this.shareInfo.setTitle(editTitle.getText().toString());
            this.shareInfo.setDesc(editIntroduce.getText().toString());
            return shareInfo;
        }
    }

    /**
     * The type codes tell the receiver of onDialogClick which button was pressed.
     */
    public interface OnDialogClickListener {
        int PENG_YOU = 1;
        int WE_CHAT = 2;
        int SAVE = 3;
        int CLOSE = 4;

        void onDialogClick(View v, ShareInfo shareInfo, int type);
    }

}
