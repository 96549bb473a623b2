/*
 * Looks up the settings screen's views in the source view, assigns them to the activity's fields,
 * and routes clicks on five of them to the activity's handler methods through Butter Knife's
 * `Unbinder` contract. The constructor does all lookups and listener wiring in one pass, and
 * lookup fails fast if the layout lacks an id or has the wrong view type. It also keeps private
 * references to the clickable views. Those references let `unbind` detach the listeners after it
 * has already cleared the activity's fields. Call `unbind` exactly once, when the views are no
 * longer used; a second call throws.
 */
package com.dratenia.hljcardlibrary.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratenia.hljcardlibrary.R;

public class BaseCardSettingActivity_ViewBinding<T extends BaseCardSettingActivity> implements Unbinder {
    /**
     * Non-null from construction until `unbind`; the null value is what marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * These five fields hold the clickable views separately from the activity's fields, because
     * `unbind` nulls the activity's fields before it detaches the listeners.
     */
    private View view2131492937;
    private View view2131492940;
    private View view2131492950;
    private View view2131492951;
    private View view2131492952;

    @UiThread
    public BaseCardSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // `findRequiredView` throws if `source` has no view with this id; the description string,
        // naming both the field and the handler, is what appears in that error.
        view = Utils.findRequiredView(source, R.id.information_layout, "field 'informationLayout' and method 'onInformationClicked'");
        target.informationLayout = Utils.castView(view, R.id.information_layout, "field 'informationLayout'", LinearLayout.class);
        view2131492937 = view;
        // Each anonymous listener captures `target`, so the view keeps the activity reachable
        // until `unbind` replaces the listener. `DebouncingOnClickListener` drops a rapid repeat
        // click before it reaches `doClick`.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInformationClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_music_layout, "field 'cardMusicLayout' and method 'onCardMusicClicked'");
        target.cardMusicLayout = Utils.castView(view, R.id.card_music_layout, "field 'cardMusicLayout'", LinearLayout.class);
        view2131492940 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardMusicClicked();
            }
        });
        // From here to the withdraw layout, views are found and type-checked in a single call and
        // get no click listener, so any reaction to the checkboxes has to be set up elsewhere.
        target.cbBarrage = Utils.findRequiredViewAsType(source, R.id.cb_barrage, "field 'cbBarrage'", CheckBox.class);
        target.barrageLayout = Utils.findRequiredViewAsType(source, R.id.barrage_layout, "field 'barrageLayout'", LinearLayout.class);
        target.withdrawInfoLayout = Utils.findRequiredViewAsType(source, R.id.withdraw_info_layout, "field 'withdrawInfoLayout'", LinearLayout.class);
        target.cbWish = Utils.findRequiredViewAsType(source, R.id.cb_wish, "field 'cbWish'", CheckBox.class);
        target.wishLayout = Utils.findRequiredViewAsType(source, R.id.wish_layout, "field 'wishLayout'", LinearLayout.class);
        target.cbGift = Utils.findRequiredViewAsType(source, R.id.cb_gift, "field 'cbGift'", CheckBox.class);
        target.giftLayout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'giftLayout'", LinearLayout.class);
        target.cbCash = Utils.findRequiredViewAsType(source, R.id.cb_cash, "field 'cbCash'", CheckBox.class);
        target.cashLayout = Utils.findRequiredViewAsType(source, R.id.cash_layout, "field 'cashLayout'", LinearLayout.class);
        target.tvWithdrawInfo = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_info, "field 'tvWithdrawInfo'", TextView.class);
        // Same pattern as the layouts above: keep the field, remember the view for `unbind`, and
        // forward clicks to the activity.
        view = Utils.findRequiredView(source, R.id.withdraw_layout, "field 'withdrawLayout' and method 'onWithdrawInfoClicked'");
        target.withdrawLayout = Utils.castView(view, R.id.withdraw_layout, "field 'withdrawLayout'", LinearLayout.class);
        view2131492950 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawInfoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_copy_card, "field 'btnCopyCard' and method 'onCopyCard'");
        target.btnCopyCard = Utils.castView(view, R.id.btn_copy_card, "field 'btnCopyCard'", Button.class);
        view2131492951 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCopyCard();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_card, "field 'btnDeleteCard' and method 'onDeleteCardClicked'");
        target.btnDeleteCard = Utils.castView(view, R.id.btn_delete_card, "field 'btnDeleteCard'", Button.class);
        view2131492952 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteCardClicked();
            }
        });
        target.imgBindLogo = Utils.findRequiredViewAsType(source, R.id.img_bind_logo, "field 'imgBindLogo'", ImageView.class);
        target.tvCardMusic = Utils.findRequiredViewAsType(source, R.id.tv_card_music, "field 'tvCardMusic'", TextView.class);
        // `settingLayout` is bound as a plain `View` with no cast, so any view type under this id
        // is accepted.
        target.settingLayout = Utils.findRequiredView(source, R.id.setting_layout, "field 'settingLayout'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated `unbind` is treated as an error rather than ignored, which exposes
        // double-teardown in the caller.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.informationLayout = null;
        target.cardMusicLayout = null;
        target.cbBarrage = null;
        target.barrageLayout = null;
        target.withdrawInfoLayout = null;
        target.cbWish = null;
        target.wishLayout = null;
        target.cbGift = null;
        target.giftLayout = null;
        target.cbCash = null;
        target.cashLayout = null;
        target.tvWithdrawInfo = null;
        target.withdrawLayout = null;
        target.btnCopyCard = null;
        target.btnDeleteCard = null;
        target.imgBindLogo = null;
        target.tvCardMusic = null;
        target.settingLayout = null;
        target.progressBar = null;

        // Removing the listeners drops the anonymous classes that captured the activity; it has to
        // use the private view fields because the activity's own fields were just nulled.
        view2131492937.setOnClickListener(null);
        view2131492937 = null;
        view2131492940.setOnClickListener(null);
        view2131492940 = null;
        view2131492950.setOnClickListener(null);
        view2131492950 = null;
        view2131492951.setOnClickListener(null);
        view2131492951 = null;
        view2131492952.setOnClickListener(null);
        view2131492952 = null;

        // Set last so that any later `unbind` call hits the guard above.
        this.target = null;
    }
}
