/*
 * Shows the details of one verified coupon record. The record id comes from the launching intent.
 * One request to VerificationApi fetches a CouponRecord, and setCouponView then fills in the
 * merchant logo, shop, verifier, time, validity range and a discount line, and starts building a
 * QR code for the record id. initWidget must run before the load because the QR bitmap is
 * generated at the square size it computes. The detail request and the QR generation run
 * asynchronously, and onDestroy cancels both.
 */
package com.dratenia.yunke.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.client.android.ZxingUtil;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.hljimagelibrary.utils.ImageUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.verification.VerificationApi;
import com.dratenia.yunke.model.coupon.CouponRecord;
import com.makeramen.rounded.RoundedImageView;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerificationRecordDetailActivity extends HljBaseActivity {

    /**
     * Record id read from the intent extra "id". It is null when the extra is absent and is passed
     * unchanged to the detail request.
     */
    private String id;
    /**
     * Side length in pixels of the square QR view. It is set once in initWidget and used as both
     * the bitmap width and height.
     */
    private int imgQrWidth;
    /**
     * Subscriber for the detail request, kept so onDestroy can cancel a response that arrives
     * after the screen is gone.
     */
    private HljHttpSubscriber subscriber;
    /**
     * Handle to the QR generation stream, cancelled in onDestroy so its onNext cannot reach imgQr
     * after destruction.
     */
    private Subscription qrSubscription;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_employee)
    TextView tvEmployee;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.img_qr)
    ImageView imgQr;
    @BindView(R.id.img_logo)
    RoundedImageView imgLogo;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.layout_qr_code)
    RelativeLayout layoutQrCode;
    @BindView(R.id.progress_bar)
    View progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.id = getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_record_detail);
        ButterKnife.bind(this);
        // initWidget runs before initLoad so imgQrWidth is already set when a response triggers QR
        // generation.
        initWidget();
        initLoad();
    }

    private void initLoad() {
        // The progress bar is tied to this subscriber, so it shows while the request is pending. A
        // null record is skipped, leaving the layout's default texts.
        subscriber = HljHttpSubscriber.buildSubscriber(this)
                .setProgressBar(progressBar)
                .setOnNextListener(new SubscriberOnNextListener<CouponRecord>() {
                    @Override
                    public void onNext(CouponRecord data) {
                        if (data != null) {
                            setCouponView(data);
                        }
                    }
                })
                .build();
        VerificationApi.getCouponDetail(id)
                .subscribe(subscriber);
    }

    private void setCouponView(CouponRecord couponRecord) {
        //生成二维码
        getImgCode(couponRecord);
        //加载商户logo
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The logo is requested at 16dp converted to pixels; for example, a density of 3.0 gives
        // 48. The avatar placeholder shows while loading and on failure.
        Glide.with(this)
                .load(ImageUtil.getImagePath2(couponRecord.getCompanyLogo(), Math.round(dm.density * 16)))
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.mipmap.icon_avatar_primary)
                        .error(R.mipmap.icon_avatar_primary))
                .into(imgLogo);
        //商户名
        tvName.setText(couponRecord.getCompanyName());
        //门店
        tvShop.setText(getString(R.string.label_verification_shop, couponRecord.getShopName()));
        //核销员
        tvEmployee.setText(getString(R.string.label_verification_employee,
                couponRecord.getEmployeeName()));
        //核销时间
        if (couponRecord.getCheckUserAt() != null) {
            // The time is only set when present; otherwise tvTime keeps whatever text it already
            // has.
            tvTime.setText(getString(R.string
                    .label_verification_time, couponRecord.getCheckUserAt()
                    .toString("yyyy-MM-dd HH:mm:ss")));
        }
        //优惠券名
        tvCoupon.setText(couponRecord.getTitle());
        //有效期
        String date = null;
        // Both ends are required. If either is missing, date stays null and tvDate is set to null,
        // which clears it; otherwise the text has the form yyyy.MM.dd-yyyy.MM.dd.
        if (couponRecord.getValidStart() != null && couponRecord
                .getValidEnd() != null) {
            date = couponRecord.getValidStart()
                    .toString("yyyy.MM.dd") + "-" + couponRecord
                    .getValidEnd()
                    .toString("yyyy.MM.dd");
        }
        tvDate.setText(date);
        //优惠券描述
        String discount = null;
        // The kind string picks the discount text. For cash and coupon, a threshold form is used
        // when getMoneySill is above zero and a plain value form otherwise. Gift uses a fixed
        // text. Any other kind leaves discount null, so tvDiscount is cleared.
        switch (couponRecord.getKind()) {
            case "cash":
                if (couponRecord.getMoneySill() > 0) {
                    discount = getString(R.string.label_discount2,
                            String.valueOf(couponRecord.getMoneySill()),
                            String.valueOf(couponRecord.getValue()));
                } else {
                    //double型以‘0’结尾的输出整型
                    double cash = couponRecord.getValue();
                    String cashStr;
                    // Whole values drop the decimal part: 20.0 passes the test and the "#0"
                    // pattern prints "20", while 20.5 fails it and prints as "20.5". FLOOR
                    // rounding never changes the value, because only whole numbers reach the
                    // formatter.
                    if (cash % 1.0 == 0) {
                        DecimalFormat df = new DecimalFormat("#0");
                        df.setRoundingMode(RoundingMode.FLOOR);
                        cashStr = df.format(cash);
                    } else {
                        cashStr = String.valueOf(cash);
                    }
                    discount = getString(R.string.label_discount4, cashStr);
                }
                break;
            case "coupon":
                if (couponRecord.getMoneySill() > 0) {
                    discount = getString(R.string.label_discount1,
                            String.valueOf(couponRecord.getMoneySill()),
                            String.valueOf(couponRecord.getValue()));
                } else {
                    discount = getString(R.string.label_discount3, String.valueOf(couponRecord
                            .getValue()));
                }
                break;
            case "gift":
                //礼品
                discount = "礼品";
                break;
        }
        tvDiscount.setText(discount);
    }

    private void initWidget() {
        // The QR side is 15/32 of the device width; for example, a width of 1080 gives 506. The
        // view's layout params are then set to a square of that size.
        imgQrWidth = Math.round(CommonUtil.getDeviceSize(this).x * 15 / 32);
        imgQr.getLayoutParams().width = imgQrWidth;
        imgQr.getLayoutParams().height = imgQrWidth;
    }

    private void getImgCode(CouponRecord couponRecord) {
        // The QR is only produced when external storage is mounted, because the generator is given
        // a file path in that storage. Otherwise imgQr stays as the layout left it.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            // The folder is created on first use so the file below has a parent directory.
            File dir = new File(Environment.getExternalStorageDirectory(), "/dratenia/yunke/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                // Fixed file name, so every record detail screen uses the same path.
                File qrcode = new File(dir, "temp_coupon_record_code");
                String qrPath = qrcode.getAbsolutePath();
                // Encodes the record id as text at imgQrWidth by imgQrWidth. Generation runs on
                // the io scheduler and the bitmap is delivered on the main thread, where the view
                // may be touched.
                Observable<Bitmap> bitmapObservable = ZxingUtil.createQRImage1(String.valueOf(
                        couponRecord
                                .getId()), imgQrWidth, imgQrWidth, null, qrPath);
                qrSubscription = bitmapObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Bitmap>() {

                            @Override
                            public void onCompleted() {

                            }

                            // A generation failure is dropped here, and imgQr keeps its current
                            // content.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(final Bitmap bitmap) {
                                if (bitmap != null) {
                                    imgQr.setImageBitmap(bitmap);
                                }
                            }
                        });

            } catch (Exception e) {
                // An exception while building the stream is only logged; the rest of the detail
                // view still fills in.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever of the two jobs is still running so no callback reaches the views
        // after the activity is gone.
        if(subscriber!=null && !subscriber.isUnsubscribed()){
            subscriber.unsubscribe();
        }
        if (qrSubscription != null && !qrSubscription.isUnsubscribed()) {
            qrSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
