/*
 * Lets the user pick three server base URLs, the YK host, the YK socket host and the HLJ host, in
 * a dialog of autocomplete fields prefilled with the current values from Constants.
 * onActivityCreated builds each suggestion list from the defaults plus entries saved earlier, and
 * hands the lists to the fields' adapters. onConfirm gives each entry a trailing slash, adds any
 * new one to its list and saves that list as JSON, pushes the values into Constants (and HljHttp
 * for the YK host), stores them in the shared preferences file, then closes the dialog.
 */
package com.dratenia.yunke.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.SPUtils;
import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.yunke.Constants;
import com.dratenia.yunke.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChangeHostFragment extends DialogFragment {

    // Default suggestions shown in the host input dropdowns
    private final String[] YKHosts = {"http://www.service-one.example/", "http://erptest.service-two.example/"};
    private final String[] YKSocketHosts = {
            "http://www.service-one.example:10009/",
            "http://erptest.service-two.example:10008/"};
    private final String[] HLJHosts = {"http://www.service-two.example/", "http://www7.service-two.example/", "http://test.service-two.example/"};
    /**
     * Preference keys holding each suggestion list as a JSON string array; initAutoTextUrls reads
     * them and onConfirm rewrites them.
     */
    private final String YKHostsSP = "yk_hosts";
    private final String YKSocketHostsSP = "yk_socket_hosts";
    private final String HLJHostsSP = "hlj_hosts";
    @BindView(R.id.tv_yk_host)
    AutoCompleteTextView tvYkHost;
    @BindView(R.id.tv_yk_socket_host)
    AutoCompleteTextView tvYkSocketHost;
    @BindView(R.id.tv_hlj_host)
    AutoCompleteTextView tvHljHost;
    Unbinder unbinder;
    /**
     * Each list backs one field's ArrayAdapter and onConfirm appends to it, so all three stay null
     * until onActivityCreated runs.
     */
    private List<String> ykHosts;
    private List<String> ykSocketHosts;
    private List<String> hljHosts;

    public ChangeHostFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than a later callback.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_change_host, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A threshold of 1 starts filtering suggestions after the first typed character instead of
        // the default two.
        tvYkHost.setThreshold(1);
        tvYkSocketHost.setThreshold(1);
        tvHljHost.setThreshold(1);
        // Prefilling with the hosts now in use means confirming without edits keeps them.
        tvYkHost.setText(Constants.HOST);
        tvYkSocketHost.setText(Constants.SOCKET_HOST);
        tvHljHost.setText(Constants.DRATENIA_HOST);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lists must exist before the adapters below wrap them; the adapters keep the same
        // list objects that onConfirm later grows.
        initAutoTextUrls();
        ArrayAdapter<String> ykAdapter = new ArrayAdapter<>(getActivity(), R.layout
                .auto_dropdown_item, ykHosts);
        tvYkHost.setAdapter(ykAdapter);
        ArrayAdapter<String> ykSocketAdapter = new ArrayAdapter<>(getActivity(), R.layout
                .auto_dropdown_item, ykSocketHosts);
        tvYkSocketHost.setAdapter(ykSocketAdapter);
        ArrayAdapter<String> hljAdapter = new ArrayAdapter<>(getActivity(), R.layout
                .auto_dropdown_item, hljHosts);
        tvHljHost.setAdapter(hljAdapter);
        // Width is four fifths of the x size from CommonUtil.getDeviceSize, multiplied before
        // dividing, e.g. 1080 gives 864; height fits the content.
        Window window = getDialog().getWindow();
        if (window != null) {
            getDialog().setCanceledOnTouchOutside(true);
            window.setLayout(CommonUtil.getDeviceSize(getContext()).x * 4 / 5, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Each list is the defaults followed by stored entries not already in it, in stored order; an
     * empty stored string means nothing was saved yet, so only the defaults are used. Because
     * onConfirm saves the whole list with the defaults included, the contains check stops them
     * doubling on reload: stored [A, B, C] with defaults [A, B] gives [A, B, C].
     */
    private void initAutoTextUrls() {
        String hosts = SPUtils.getString(getContext(), YKHostsSP, "");
        ykHosts = new ArrayList<>(Arrays.asList(YKHosts));
        if (!TextUtils.isEmpty(hosts)) {
            ArrayList<String> list = GsonUtil.getGsonInstance()
                    .fromJson(hosts, new TypeToken<List<String>>() {}.getType());
            for (String host : list) {
                if (!ykHosts.contains(host)) {
                    ykHosts.add(host);
                }
            }
        }

        hosts = SPUtils.getString(getContext(), YKSocketHostsSP, "");
        ykSocketHosts = new ArrayList<>(Arrays.asList(YKSocketHosts));
        if (!TextUtils.isEmpty(hosts)) {
            ArrayList<String> list = GsonUtil.getGsonInstance()
                    .fromJson(hosts, new TypeToken<List<String>>() {}.getType());
            for (String host : list) {
                if (!ykSocketHosts.contains(host)) {
                    ykSocketHosts.add(host);
                }
            }
        }

        hosts = SPUtils.getString(getContext(), HLJHostsSP, "");
        hljHosts = new ArrayList<>(Arrays.asList(HLJHosts));
        if (!TextUtils.isEmpty(hosts)) {
            ArrayList<String> list = GsonUtil.getGsonInstance()
                    .fromJson(hosts, new TypeToken<List<String>>() {}.getType());
            for (String host : list) {
                if (!hljHosts.contains(host)) {
                    hljHosts.add(host);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Opens the suggestion dropdown as soon as a field gains focus, before anything is typed, and
     * closes it when focus leaves.
     */
    @OnFocusChange({R.id.tv_yk_host, R.id.tv_yk_socket_host, R.id.tv_hlj_host})
    public void onFocusChange(AutoCompleteTextView textView, boolean hasFocus) {
        if (hasFocus) {
            textView.showDropDown();
        } else {
            textView.dismissDropDown();
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        String ykHost = tvYkHost.getText().toString();
        if (!ykHost.endsWith("/")) {
            ykHost = ykHost + "/";
        }
        // Only a host not yet in the list triggers a save, and the saved JSON holds the whole
        // list, defaults included.
        if (!ykHosts.contains(ykHost)) {
            ykHosts.add(ykHost);
            SPUtils.put(getContext(), YKHostsSP, GsonUtil.getGsonInstance()
                    .toJson(ykHosts));
        }
        // The YK host goes into both Constants and the HljHttp client; the other two hosts go only
        // into Constants.
        Constants.setHOST(ykHost);
        HljHttp.setHOST(ykHost);


        String ykSocketHost = tvYkSocketHost.getText().toString();
        if (!ykSocketHost.endsWith("/")) {
            ykSocketHost = ykSocketHost + "/";
        }
        if (!ykSocketHosts.contains(ykSocketHost)) {
            ykSocketHosts.add(ykSocketHost);
            SPUtils.put(getContext(), YKSocketHostsSP, GsonUtil.getGsonInstance()
                    .toJson(ykSocketHosts));
        }
        Constants.setSocketHost(ykSocketHost);

        String hljHost = tvHljHost.getText().toString();
        if (!hljHost.endsWith("/")) {
            hljHost = hljHost + "/";
        }
        if (!hljHosts.contains(hljHost)) {
            hljHosts.add(hljHost);
            SPUtils.put(getContext(), HLJHostsSP, GsonUtil.getGsonInstance()
                    .toJson(hljHosts));
        }
        Constants.setDrateniaHost(hljHost);
        // The three chosen hosts are also stored in the "pref" preferences under HOST, SOCKET_HOST
        // and DRATENIA_HOST. apply() writes in the background.
        getContext().getSharedPreferences(
                SPUtils.FILE_NAME,
                Context.MODE_PRIVATE).edit().putString(
                "HOST",
                ykHost).putString("SOCKET_HOST", ykSocketHost)
                .putString("DRATENIA_HOST", hljHost)
                .apply();
        dismiss();
    }
}
