/*
 * Edits one field of a fan record: the phone, name or remark, chosen by the "editType" extra. It
 * sends the new value to the server, and only after that succeeds writes it into the local Realm
 * copy and returns it to the caller as the "result" extra. initValue reads the extras and opens
 * Realm, and initView sets up the input for the chosen type and ties the enabled state of item to
 * the current text. Both the save button and a confirmed back-press lead to saveEditInfo.
 * onDestroy stops the request, closes Realm and cancels any pending write.
 */
package com.dratenia.yunke.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljcommonlibrary.views.widgets.ClearableEditText;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.ykfans.YKFansApi;
import com.dratenia.yunke.model.ykfans.YKFans;

import io.realm.Realm;
import io.realm.RealmAsyncTask;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
修改通用属性公用类
* */
public class CommonEditActivity extends HljBaseActivity {

    /**
     * Values of the "editType" extra; a missing extra falls back to PHONE_EDIT. Any other value
     * leaves the input unconfigured and sends only the id to the server.
     */
    public static final int PHONE_EDIT = 2;
    public static final int FANS_NAME_EDIT = 3;
    public static final int FANS_REMARK_EDIT = 4;


    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.edit_view)
    ClearableEditText editView;
    /**
     * Enabled and coloured by setSaveEnable according to whether the text is empty.
     */
    @BindView(R.id.root_item)
    TextView item;

    private int editType;
    /**
     * Value the screen was opened with; onBackPressed compares against it to decide whether to ask
     * about saving.
     */
    private String initialText;
    /**
     * Defaults to 0 when the extra is absent; it is both the Realm query key and the "id" request
     * parameter.
     */
    private long fansId;
    /**
     * Set from the field just before saving, and read later by the server and Realm callbacks
     * rather than the live text.
     */
    private String editInfo;
    private Realm realm;
    /**
     * Handle of the pending Realm write, kept so onDestroy can cancel it.
     */
    private RealmAsyncTask transaction;
    /**
     * Non-null and still subscribed while a save request is in flight, which makes saveEditInfo
     * ignore further calls.
     */
    private HljHttpSubscriber modifySubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        initValue();
        initView();
    }

    private void initValue() {
        editType = getIntent().getIntExtra("editType", PHONE_EDIT);
        initialText = getIntent().getStringExtra("afferentInfo");
        fansId = getIntent().getLongExtra("fansId", 0);
        // Opened on the main thread and closed in onDestroy; the response callback checks it is
        // still open before writing.
        realm = Realm.getDefaultInstance();
    }

    private void initView() {
        switch (editType) {
            case PHONE_EDIT:
                editView.setHint(getString(R.string.hint_edit_phone));
                // Phone input allows at most 13 characters, and the key listener below lets only
                // digits and '+' be typed.
                editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                editView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                editView.setKeyListener(DigitsKeyListener.getInstance("0123456789+"));
                setTitle(getString(R.string.label_fans_phone));
                break;
            case FANS_NAME_EDIT:
                editView.setHint(getString(R.string.hint_edit_fans_name));
                // Names are capped at 15 characters.
                editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                editView.setInputType(InputType.TYPE_CLASS_TEXT);
                setTitle(getString(R.string.label_fans_name));
                break;
            case FANS_REMARK_EDIT:
                editView.setHint(getString(R.string.hint_edit_fans_remark));
                setTitle(getString(R.string.label_fans_remark));
                editView.setInputType(InputType.TYPE_CLASS_TEXT);
                // This call replaces the plain text type set just above with multi-line text, so
                // remarks can wrap.
                editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                editView.setSingleLine(false);
                editView.setHorizontallyScrolling(false);
                break;
        }
        // A null or empty value leaves the field blank so the hint shows.
        if (!TextUtils.isEmpty(initialText)) {
            editView.setText(initialText);
        }
        setOkText(getString(R.string.label_save));
        // editInfo is still null here, so item starts disabled; the setText above ran before the
        // watcher was attached and does not re-enable it.
        setSaveEnable(editInfo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit, so clearing the field disables item again.
                setSaveEnable(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Null or empty text disables item and dims it; anything else enables it with white text.
     */
    private void setSaveEnable(String str) {
        if (TextUtils.isEmpty(str)) {
            item.setEnabled(false);
            item.setTextColor(ContextCompat.getColor(this, R.color.transparent_white2));
        } else {
            item.setEnabled(true);
            item.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));

        }

    }

    @Override
    public void onOkButtonClick() {
        super.onOkButtonClick();
        // Captured before the request starts, since the callbacks read editInfo and not the field.
        editInfo = editView.getText().toString();
        saveEditInfo();
    }

    @Override
    public void onBackPressed() {
        editInfo = editView.getText().toString();
        // Leaves at once when the field is empty or unchanged; in any other case it asks first. In
        // the dialog, the first listener saves and the second leaves without saving.
        if (TextUtils.isEmpty(editInfo) || editInfo.equals(initialText)) {
            super.onBackPressed();
            return;
        }
        DialogUtil.createDoubleButtonDialog(this, getString(R.string.hint_edit_save), null, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveEditInfo();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonEditActivity.super.onBackPressed();
                    }
                })
                .show();
    }


    private void saveEditInfo() {
        // A second tap while a request is running does nothing.
        if (modifySubscriber == null || modifySubscriber.isUnsubscribed()) {
            modifySubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            // The activity may have been destroyed and Realm closed before the
                            // response arrived.
                            if (realm != null && !realm.isClosed()) {
                                transaction = realm.executeTransactionAsync(new Realm
                                                .Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                YKFans ykFans = realm.where(YKFans.class)
                                                        .equalTo("id", fansId)
                                                        .findFirst();
                                                switch (editType) {
                                                    case PHONE_EDIT:
                                                        ykFans.setPhone(editInfo);
                                                        break;
                                                    case FANS_NAME_EDIT:
                                                        ykFans.setName(editInfo);
                                                        break;
                                                    case FANS_REMARK_EDIT:
                                                        ykFans.setReMark(editInfo);
                                                        break;
                                                }
                                            }
                                        }, new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                // The launching intent is reused to carry the new
                                                // value back.
                                                Intent intent = getIntent();
                                                intent.putExtra("result", editInfo);
                                                setResult(Activity.RESULT_OK, intent);
                                                finish();
                                            }
                                        },
                                        new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                                // The server already holds the new value, so the
                                                // caller still gets it back as the result.
                                                Intent intent = getIntent();
                                                intent.putExtra("result", editInfo);
                                                setResult(Activity.RESULT_OK, intent);
                                                finish();
                                            }
                                        });
                            }
                        }
                    })
                    .setProgressBar(progressBar)
                    .build();
            // The request carries the fan id plus one field, named "phone", "name" or "remark" by
            // edit type.
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(fansId));

            switch (editType) {
                case PHONE_EDIT:
                    map.put("phone", editInfo);
                    break;
                case FANS_NAME_EDIT:
                    map.put("name", editInfo);
                    break;
                case FANS_REMARK_EDIT:
                    map.put("remark", editInfo);
                    break;
            }
            // The network call runs on the io scheduler, and onNext comes back on the main thread,
            // where this Realm instance was opened.
            YKFansApi.modifyFansObb(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(modifySubscriber);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps a late response from running callbacks on a finished activity.
        CommonUtil.unSubscribeSubs(modifySubscriber);
        realm.close();
        // A Realm write still pending is cancelled so its success or error callback does not call
        // finish again.
        if (transaction != null && !transaction.isCancelled()) {
            transaction.cancel();
        }
    }

}
