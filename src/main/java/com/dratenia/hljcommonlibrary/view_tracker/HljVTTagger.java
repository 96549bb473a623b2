package com.dratenia.hljcommonlibrary.view_tracker;

import android.view.View;

import com.dratenia.yunke.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Tags a list view with what it shows (name, position, data id and type, extras), for the view
 * tracker to report when the view is seen or tapped. The tag is a map under R.id.hlj_vt_tag___cm.
 */
public class HljVTTagger {

    private final View view;
    private final Map<String, Object> data = new HashMap<>();
    private final Map<String, Object> extras = new HashMap<>();

    private HljVTTagger(View view) {
        this.view = view;
    }

    public static HljVTTagger buildTagger(View view) {
        return new HljVTTagger(view);
    }

    public HljVTTagger tagName(String name) {
        data.put("tag_name", name);
        return this;
    }

    public HljVTTagger atPosition(int position) {
        data.put("position", position);
        return this;
    }

    public HljVTTagger dataId(long id) {
        data.put("data_id", id);
        return this;
    }

    public HljVTTagger dataType(String type) {
        data.put("data_type", type);
        return this;
    }

    /**
     * A null value is left out.
     */
    public HljVTTagger addDataExtra(String key, Object value) {
        if (value != null) {
            extras.put(key, value);
        }
        return this;
    }

    public void tag() {
        data.put("extras", extras);
        view.setTag(R.id.hlj_vt_tag___cm, data);
    }
}
