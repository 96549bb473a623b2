/*
 * Offers two developer actions. onExportRealm reads every MODELS class from the default Realm into
 * one JSON object and writes it to a file. onDebug prints the configured hosts and the current
 * session user. Both report through tvDebug, which onCreate looks up, so they must only run after
 * onCreate.
 */
package com.dratenia.yunke.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.yunke.Constants;
import com.dratenia.yunke.R;
import com.dratenia.yunke.model.SearchHistory;
import com.dratenia.yunke.model.ykchat.YKLastMessage;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykfans.CallRecordsData;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;
import com.dratenia.yunke.model.ykfans.YKGroupToFans;
import com.dratenia.yunke.util.Session;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Developer tools: export the local store to a JSON file, and show the hosts and the session.
 */
public class DebugActivity extends HljBaseActivity {

    /**
     * The app's stored models, one JSON array each in the export.
     */
    private static final Class[] MODELS = {YKFans.class, YKGroup.class, YKGroupToFans.class,
            YKMessage.class, YKLastMessage.class, CallRecordsData.class, SearchHistory.class};

    private TextView tvDebug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        ButterKnife.bind(this);
        tvDebug = findViewById(R.id.tv_debug);
    }

    /**
     * Writes every stored object to realm_export.json in the app's files folder and shows its path.
     */
    @SuppressWarnings("unchecked")
    void onExportRealm() {
        JsonObject export = new JsonObject();
        // Opened before the loop and closed in finally, so it is released even if a query or
        // conversion throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            for (Class model : MODELS) {
                // copyFromRealm gives unmanaged copies that Gson can walk. Each array is stored
                // under the model's simple class name, for example "YKFans". The raw cast is why
                // unchecked warnings are suppressed.
                export.add(model.getSimpleName(), GsonUtil.getGsonInstance()
                        .toJsonTree(realm.copyFromRealm(realm.where((Class<RealmObject>) model)
                                .findAll())));
            }
        } finally {
            realm.close();
        }
        // getExternalFilesDir can return null when shared storage is unavailable; the internal
        // files folder is used then.
        File dir = getExternalFilesDir(null);
        File file = new File(dir != null ? dir : getFilesDir(), "realm_export.json");
        // Try-with-resources closes the writer on both paths; an existing export is overwritten,
        // not appended to.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file),
                Charset.forName("UTF-8"))) {
            writer.write(export.toString());
        } catch (IOException e) {
            // Returning here leaves tvDebug unchanged, so the done message appears only after a
            // full write.
            ToastUtil.showToast(this, e.getMessage(), 0);
            return;
        }
        tvDebug.setText(getString(R.string.msg_export_realm_done, file.getAbsolutePath()));
        ToastUtil.showToast(this, tvDebug.getText()
                .toString(), 0);
    }

    /**
     * Shows the hosts in use and the logged-in user as stored in the session.
     */
    void onDebug() {
        // The user object is serialized with the same Gson instance as the export, so it shows
        // every field Gson can read.
        tvDebug.setText("HOST: " + Constants.HOST + "\nSOCKET_HOST: " + Constants.SOCKET_HOST +
                "\nDRATENIA_HOST: " + Constants.DRATENIA_HOST + "\n\nuser: " + GsonUtil
                .getGsonInstance()
                .toJson(Session.getInstance()
                        .getCurrentUser(this)));
    }
}
