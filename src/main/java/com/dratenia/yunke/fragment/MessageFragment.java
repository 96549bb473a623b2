/*
 * Hosts two child pages in a ViewPager, the message list at index 0 and the call records at index
 * 1, kept in step with a two-button radio menu. A swipe checks the matching button, and a checked
 * button moves the pager. MENUS ties button ids to page indexes, and its length is the page count.
 * The more button opens a list dialog that starts one of two activities.
 */
package com.dratenia.yunke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.CommonFansSearchActivity;
import com.dratenia.yunke.activity.MassMessageListActivity;

import java.util.Arrays;

/**
 * The message tab: the last messages and the call log as two pages, switched by the top menu;
 * the more button offers mass messages and the fan search.
 */
public class MessageFragment extends Fragment {

    @BindView(R.id.rg_menu)
    RadioGroup rgMenu;
    @BindView(R.id.message_pager)
    ViewPager messagePager;

    /**
     * Order matters: the index of an id here is the page it selects, and the array's length is
     * what getCount returns.
     */
    private static final int[] MENUS = {R.id.rb_last_message, R.id.rb_call_records};
    private Unbinder unbinder;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);
        // Binding must happen before rgMenu or messagePager is used; the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // The child fragment manager makes the pages belong to this fragment. FragmentPagerAdapter
        // keeps the pages it has created and calls getItem only for a position that has no
        // fragment yet.
        messagePager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the call records page; with two pages that is
                // only position 1.
                return position == 0 ? MessageListFragment.newInstance() : CallRecordsFragment
                        .newInstance();
            }

            @Override
            public int getCount() {
                return MENUS.length;
            }
        });
        messagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the button fires the checked-change listener below, which sets the same
                // item again. setCurrentItem with the current page returns without change, so the
                // two listeners do not loop.
                rgMenu.check(MENUS[position]);
            }
        });
        rgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the call-records button, including -1 when the group is
                // cleared, falls back to page 0.
                messagePager.setCurrentItem(checkedId == MENUS[1] ? 1 : 0);
            }
        });
        // This runs after both listeners are set, so the pager is also moved to page 0 and the
        // menu and pager start out in agreement.
        rgMenu.check(MENUS[0]);
        return rootView;
    }

    @OnClick(R.id.btn_more)
    void onMoreMenu() {
        DialogUtil.createListDialog(getContext(),
                Arrays.asList(getString(R.string.label_message_page_mass),
                        getString(R.string.label_message_page_search)),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dialog position 0 opens the mass message list and any other position
                        // opens the fan search, matching the order of the two labels above.
                        startActivity(new Intent(getContext(),
                                position == 0 ? MassMessageListActivity.class :
                                        CommonFansSearchActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_in_right,
                                R.anim.activity_anim_default);
                    }
                })
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view hierarchy is gone, since the fragment can outlive
        // its view.
        unbinder.unbind();
    }
}
