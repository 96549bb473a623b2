/*
 * Shows a list of selectable coupons in a RecyclerView, with one row per data entry plus one
 * trailing footer row. Depending on style, each row offers either a check control for picking
 * coupons up to limit or a delete control. Taps go through onClickListener, which writes the
 * tapped position and coupon into shared fields and posts notifyRunnable on the Handler made in
 * the constructor. The runnable flips selection flags in data, keeps selectedCoupon in step,
 * refreshes the list and reports the selection to the listener. setData, setLimit, setStyle and
 * setHasSelectedCoupon set up that state before the list is shown, and onDestroy drops any pending
 * post.
 */
package com.dratenia.yunke.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.coupon.Coupon;
import com.dratenia.yunke.model.selectedable.SelectAble;
import com.dratenia.yunke.widget.RoundAngleImageView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds one entry per coupon row, so an index here equals the adapter position of an item row;
     * the footer sits at position data.size().
     */
    private List<SelectAble<Coupon>> data;
    //store current selected coupon
    private LinkedList<Coupon> selectedCoupon;
    private OnCouponSelectedListener listener;
    private DecimalFormat df;
    /**
     * View type codes returned by getItemViewType: ITEM for coupon rows, FOOTER for the single
     * last row.
     */
    private final int ITEM = 2;
    private final int FOOTER = 3;
    /**
     * Delay in ms for posting notifyRunnable. At 0 the runnable still runs in a later pass of the
     * message loop, not inside onClick.
     */
    private long TIME_OFFSET = 0;
    /**
     * Values for style. SELECTED makes layoutCheck clickable and shows imgStatus. DELETED makes
     * imgDelete clickable and shows it instead. Any other value attaches no click listener.
     */
    public static final int SELECTED = 10;
    public static final int DELETED = 11;
    private int style;
    //that current coupon count limit
    private int limit;
    /**
     * Inflated on the first FOOTER request and reused after that; footerHeight is its height in
     * pixels.
     */
    private View footerView;
    private int footerHeight;

    private Handler handler;

    /**
     * Applies one tap on layoutCheck using currentPosition and currentCoupon, so it depends on
     * onClickListener having set them before posting.
     */
    private Runnable notifyRunnable = new Runnable() {

        @Override
        public void run() {
            //single selection: clear the others and toggle the current one
            if (limit == 1) {
                // Matches by id, not by object, so every data entry whose id equals that of a
                // selected coupon gets its flag cleared before the tapped entry is flipped.
                for (int i = 0, size = selectedCoupon.size(); i < size; i++) {
                    Coupon coupon = selectedCoupon.get(i);
                    for (SelectAble<Coupon> selectAble : data) {
                        if (selectAble.getItem()
                                .getId() == coupon.getId()) {
                            selectAble.setSelected(false);
                        }
                    }
                }

                data.get(currentPosition)
                        .setSelected(!data.get(currentPosition)
                                .isSelected());
                notifyDataSetChanged();

                // Rebuilt from scratch, so in single mode the list holds at most one coupon: the
                // tapped entry's, and only if its flag ended true.
                selectedCoupon.clear();
                if (data.get(currentPosition)
                        .isSelected()) {
                    selectedCoupon.addLast(data.get(currentPosition)
                            .getItem());
                }
                if (listener != null) {
                    listener.onCouponSelected(selectedCoupon);
                }
                return;
            }
            //add currentCoupon to the collection if it is not there yet
            if (!selectedCoupon.contains(currentCoupon)) {
                selectedCoupon.addLast(currentCoupon);
            }
            // Multi mode flips the tapped entry only when currentCoupon is found in the list by
            // identity (==). Example: tapping an unselected coupon C adds it, flips its entry to
            // true and keeps it. Tapping C again finds it already present, flips the entry to
            // false, and the block below removes it.
            for (int i = 0, size = selectedCoupon.size(); i < size; i++) {
                Coupon coupon = selectedCoupon.get(i);
                if (coupon == currentCoupon) {
                    SelectAble<Coupon> selectAble = data.get(currentPosition);
                    selectAble.setSelected(!selectAble.isSelected());
                    break;
                }
            }
            //remove current item from selected-collection if not selected
            SelectAble<Coupon> selectAble = data.get(currentPosition);
            // The coupon is dropped only when its entry ended unselected, so a coupon that was
            // just added and turned on stays in the list.
            if (!selectAble.isSelected()) {
                if (selectedCoupon.contains(selectAble.getItem())) {
                    selectedCoupon.remove(selectAble.getItem());
                }
            }
            notifyDataSetChanged();
            // Passes the adapter's own LinkedList, not a copy, so any reference the listener keeps
            // will change with later taps.
            if (listener != null) {
                listener.onCouponSelected(selectedCoupon);
            }
        }
    };
    /**
     * Written by onClickListener just before notifyRunnable is posted, then read by the runnable.
     * A newer tap overwrites them, which is why any pending post is removed first.
     */
    private Coupon currentCoupon;
    private int currentPosition;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            if (v.getTag() == null) { return; }
            // The tag is the adapter position stored by onBindViewHolder; a view that was never
            // given a tag returns above without doing anything.
            currentPosition = (int) v.getTag();
            currentCoupon = data.get(currentPosition)
                    .getItem();
            switch (v.getId()) {
                case R.id.layout_check:
                    // The tap goes ahead when fewer than limit coupons are selected, in single
                    // mode (limit 1, where a tap replaces the selection), or when the tapped
                    // coupon is already selected and can be turned off. Example: with limit 3 and
                    // 3 selected, tapping a fourth coupon shows the toast, while tapping one of
                    // the three goes ahead.
                    if (selectedCoupon.size() < limit || limit == 1 || selectedCoupon.contains(
                            currentCoupon)) {
                        // Removing the pending post first means several quick taps lead to a
                        // single run of the runnable, using the latest position and coupon.
                        handler.removeCallbacks(notifyRunnable);
                        handler.postDelayed(notifyRunnable, TIME_OFFSET);
                    } else {
                        Toast.makeText(mContext, "只能选择" + limit + "个卡券哦~", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case R.id.img_delete:
                    // Only tells RecyclerView that the row is gone and hands the position to the
                    // listener; data and selectedCoupon are not changed in this method.
                    notifyItemRemoved(currentPosition);
                    if (listener != null) {
                        listener.onItemDeleted(currentPosition);
                    }
                    break;
            }
        }
    };

    /**
     * Flips one entry's flag and refreshes only that row, without touching selectedCoupon.
     */
    private void notifyItem(int position) {
        SelectAble<Coupon> couponSelectAble = data.get(position);
        couponSelectAble.setSelected(!couponSelectAble.isSelected());
        notifyItemChanged(position);
    }

    /**
     * For each given coupon, marks the first data entry with the same id as selected and appends
     * that entry's own Coupon object (not the given one) to selectedCoupon, which lets the
     * identity check in notifyRunnable find it later. It matches against the current data, so call
     * it after setData. Ids not found are skipped, a duplicate in the input is appended twice, and
     * null does nothing. No notify is sent, so rows already shown change only on their next bind.
     */
    public void setHasSelectedCoupon(ArrayList<Coupon> hasSelectedCoupon) {

        if (hasSelectedCoupon != null) {
            for (int i = 0, size = hasSelectedCoupon.size(); i < size; i++) {
                Coupon coupon = hasSelectedCoupon.get(i);
                for (int j = 0; j < data.size(); j++) {
                    SelectAble<Coupon> couponSelectAble = data.get(j);
                    if (coupon.getId() == couponSelectAble.getItem()
                            .getId()) {
                        couponSelectAble.setSelected(true);
                        selectedCoupon.addLast(couponSelectAble.getItem());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stores the caller's list itself, without notifying RecyclerView or clearing selectedCoupon.
     */
    public void setData(List<SelectAble<Coupon>> data) {
        this.data = data;
    }

    /**
     * A value of 1 switches notifyRunnable and the click check to single-selection mode; any other
     * value caps how many coupons multi mode accepts.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the adapter has to be created on a
     * thread that has one, normally the main thread, since notifyRunnable calls the notify methods
     * from it.
     */
    public CouponAdapter(Context mContext, int limit) {
        this.mContext = mContext;
        this.limit = limit;
        DisplayMetrics dm = mContext.getResources()
                .getDisplayMetrics();
        // Converts 50dp to pixels: at density 2.0 this is Math.round(100.0) = 100 px, and at 1.5
        // it is 75 px.
        footerHeight = Math.round((float) 50 * dm.density);
        data = new ArrayList<>();

        handler = new Handler();

        selectedCoupon = new LinkedList<>();
        // Gives one decimal, rounded away from zero: 12.34 becomes "12.4", 5 becomes "5.0", and
        // 0.5 becomes ".5" because the integer digit is optional.
        df = new DecimalFormat("#.0");
        df.setRoundingMode(RoundingMode.UP);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Remains null for any view type other than ITEM or FOOTER.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                View couponView = LayoutInflater.from(mContext)
                        .inflate(R.layout.coupon_select_item, parent, false);
                viewHolder = new ViewHolder(couponView);
                break;
            case FOOTER:
                // The footer view is created once and handed to every new footer holder; its
                // height is forced to footerHeight whatever the layout file says.
                if (footerView == null) {
                    footerView = LayoutInflater.from(mContext)
                            .inflate(R.layout.hlj_foot_no_more___cm, parent, false);
                    footerView.getLayoutParams().height = footerHeight;
                }
                viewHolder = new ExtraViewHolder(footerView);
                break;
        }
        return viewHolder;
    }

    //显示优惠券(礼物/优惠券/现金）
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // The footer row has no data entry, so it is skipped before data.get could run past the
        // end.
        if (getItemViewType(position) == FOOTER) { return; }
        ViewHolder holder = (ViewHolder) baseHolder;
        if (holder == null) { return; }
        SelectAble<Coupon> couponSelectAble = data.get(position);
        // Null entries, entries without a coupon, and coupons with id 0 or below are not drawn and
        // get no click listener.
        if (couponSelectAble == null || couponSelectAble.getItem() == null) { return; }
        if (couponSelectAble.getItem()
                .getId() <= 0) { return; }
        setCoupon(holder, couponSelectAble);
        switch (style) {
            case SELECTED:
                // The position is stored as the tag so onClickListener can find the entry; only
                // the control that matches style gets the listener.
                holder.layoutCheck.setTag(position);
                holder.layoutCheck.setOnClickListener(onClickListener);
                break;
            case DELETED:
                holder.imgDelete.setTag(position);
                holder.imgDelete.setOnClickListener(onClickListener);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With N coupons the count is N+1, so position N is the footer and positions 0 to N-1 are
        // coupons. For example, 3 coupons give a count of 4, with the footer at position 3.
        return position == getItemCount() - 1 ? FOOTER : ITEM;
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even the footer.
        return data.isEmpty() ? 0 : data.size() + 1;
    }

    //set coupon from data
    private void setCoupon(ViewHolder holder, SelectAble<Coupon> couponSelectAble) {
        // The status icon, title and remaining count are set for every entry. The kind-specific
        // layout, the validity text and the icon visibility are set only when kind is non-empty.
        holder.imgStatus.setImageResource(couponSelectAble.isSelected() ? R.mipmap
                .icon_coupon_selected : R.mipmap.icon_coupon_normal);
        Coupon coupon = couponSelectAble.getItem();
        holder.tvTitle.setText(coupon.getTitle());
        // The remaining count is publishTotal minus takedCount; for example, 100 published and 30
        // taken shows 70.
        holder.tvSurplusCount.setText(mContext.getString(R.string.label_surplus_count, String
                .valueOf(coupon.getPublishTotal() - coupon.getTakedCount())));
        String kind = coupon.getKind();
        // With an empty kind, nothing below is set, so a recycled row keeps the layout, validity
        // text and icon visibility of its previous coupon. An unknown non-empty kind leaves the
        // three layouts as they were but still sets the validity text and visibility.
        if (!CommonUtil.isEmpty(kind)) {
            switch (kind) {
                case "cash":
                    holder.layoutCash.setVisibility(View.VISIBLE);
                    holder.layoutGift.setVisibility(View.GONE);
                    holder.layoutCoupon.setVisibility(View.GONE);
                    holder.imgBg.setBackground(mContext.getResources()
                            .getDrawable(R.drawable.icon_coupon_item_bg_primary));
                    // The cash value goes through df (one decimal, rounded up), while the coupon
                    // value below is shown with String.valueOf.
                    holder.tvCashMoney.setText(df.format(coupon.getValue()));
                    // A threshold of 0 shows a fixed no-threshold text; otherwise label_discount
                    // is filled in with the threshold.
                    String tvCashDescription = coupon.getMoneySill() == 0 ? "无使用门槛" : mContext
                            .getString(R.string.label_discount, String.valueOf(coupon
                                    .getMoneySill()));
                    holder.tvCashDescription.setText(tvCashDescription);
                    break;
                case "coupon":
                    holder.layoutCash.setVisibility(View.GONE);
                    holder.layoutGift.setVisibility(View.GONE);
                    holder.layoutCoupon.setVisibility(View.VISIBLE);
                    holder.imgBg.setBackground(mContext.getResources()
                            .getDrawable(R.drawable.icon_coupon_item_bg_accent));
                    holder.tvCouponCoupon.setText(String.valueOf(coupon.getValue()));
                    String tvCouponDescription = coupon.getMoneySill() == 0 ? "无使用门槛" : mContext
                            .getString(R.string.label_discount, String.valueOf(coupon
                                    .getMoneySill()));
                    holder.tvCouponDescription.setText(tvCouponDescription);

                    holder.tvSurplusCount.setText(mContext.getString(R.string.label_surplus_count,
                            String.valueOf(coupon.getPublishTotal() - coupon.getTakedCount())));
                    break;
                case "gift":
                    holder.layoutCash.setVisibility(View.GONE);
                    holder.layoutGift.setVisibility(View.VISIBLE);
                    holder.layoutCoupon.setVisibility(View.GONE);
                    holder.imgBg.setBackground(mContext.getResources()
                            .getDrawable(R.drawable.icon_coupon_item_bg_ffaf24));
                    holder.tvGiftDescription.setVisibility(View.GONE);
                    break;
            }

            String effectTime = null;
            //1: fixed date range, otherwise valid days after a start offset
            if (coupon.getValidKind() == 1) {
                // In the fixed-range mode, when either end is missing, effectTime stays null and
                // tvDescribe is set to null. Otherwise it shows start and end as yyyy-MM-dd joined
                // by a hyphen.
                if (coupon.getValidStart() != null && coupon.getValidEnd() != null) {
                    effectTime = coupon.getValidStart()
                            .toString("yyyy-MM-dd") + "-" + coupon.getValidEnd()
                            .toString("yyyy-MM-dd");
                }
            } else {
                // An offset of 0 uses the immediate-effect text with the day count; otherwise the
                // text takes the offset first and then the day count.
                if (coupon.getValidStartAfter() == 0) {
                    effectTime = mContext.getString(R.string.label_immediate_effect, String.valueOf(
                            coupon.getValidDay()));
                } else {
                    effectTime = mContext.getString(R.string.label_effect_after, String.valueOf(
                            coupon.getValidStartAfter()), String.valueOf(coupon.getValidDay()));
                }
            }
            holder.tvDescribe.setText(effectTime);
            // Only SELECTED and DELETED change icon visibility; any other style keeps whatever the
            // row showed before.
            switch (style) {
                case SELECTED:
                    holder.imgStatus.setVisibility(View.VISIBLE);
                    holder.imgDelete.setVisibility(View.GONE);
                    break;
                case DELETED:
                    holder.imgStatus.setVisibility(View.GONE);
                    holder.imgDelete.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The fields are package-visible so that the binding class can assign them. ButterKnife.bind
     * in the constructor fills every one and throws if the row layout lacks any of them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_bg)
        RoundAngleImageView imgBg;
        @BindView(R.id.tv_cash_rmb)
        TextView tvCashRmb;
        @BindView(R.id.tv_cash_money)
        TextView tvCashMoney;
        @BindView(R.id.tv_cash_description)
        TextView tvCashDescription;
        @BindView(R.id.layout_cash)
        LinearLayout layoutCash;
        @BindView(R.id.tv_coupon_coupon)
        TextView tvCouponCoupon;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_coupon_description)
        TextView tvCouponDescription;
        @BindView(R.id.layout_coupon)
        LinearLayout layoutCoupon;
        @BindView(R.id.tv_gift_coupon)
        TextView tvGiftCoupon;
        @BindView(R.id.tv_gift_description)
        TextView tvGiftDescription;
        @BindView(R.id.layout_gift)
        LinearLayout layoutGift;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_describe)
        TextView tvDescribe;
        @BindView(R.id.tv_surplus_count)
        TextView tvSurplusCount;
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.layout_check)
        RelativeLayout layoutCheck;
        @BindView(R.id.layout_item)
        RelativeLayout layoutItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Call this when the host goes away, so that a posted notifyRunnable does not run against the
     * adapter afterwards.
     */
    public void onDestroy() {
        if (handler != null) {
            //release resource
            handler.removeCallbacks(notifyRunnable);
        }
    }

    /**
     * onCouponSelected receives selectedCoupon itself after each applied tap; onItemDeleted
     * receives the adapter position taken from the tapped delete control's tag.
     */
    public interface OnCouponSelectedListener {

        void onCouponSelected(LinkedList<Coupon> selectedCoupon);

        void onItemDeleted(int position);
    }
}
