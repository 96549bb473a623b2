/*
 * Shows one of four pages in a single container, chosen by a RadioGroup of bottom tabs. Checking a
 * tab runs showPage with that tab's index, which hides every page already added and then adds or
 * shows the chosen one under its name as tag. The intent extras, read in onCreate and again in
 * onNewIntent, check a tab and may start a further screen. The socket connects in onCreate and
 * disconnects in onDestroy, so it is open only while this activity exists.
 */
package com.dratenia.yunke;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.dratenia.hljcommonlibrary.views.activities.HljBaseNoBarActivity;
import com.dratenia.hljcommonlibrary.views.fragments.RefreshFragment;
import com.dratenia.yunke.fragment.FansFragment;
import com.dratenia.yunke.fragment.MessageFragment;
import com.dratenia.yunke.fragment.UserFragment;
import com.dratenia.yunke.fragment.WxAlbumDataFragment;
import com.dratenia.yunke.websocket.YKSocket;

/**
 * The main screen: a page per bottom tab (fans, messages, album, user). The extras "fragment"
 * (a page's name) and "activity" (a screen of the activity package) open that page and then that
 * screen, in onCreate and when the activity is brought back with new extras.
 */
public class MainActivity extends HljBaseNoBarActivity {

    /**
     * Page tags in tab order: PAGES[i] is the tag and extra value for the button TABS[i] and for
     * the page createPage(i) builds, so the three must stay aligned.
     */
    private static final String[] PAGES = {"FansFragment", "MessageFragment", "WxAlbumDataFragment",
            "UserFragment"};
    private static final int[] TABS = {R.id.rb_fans, R.id.rb_message, R.id.rb_album, R.id.rb_user};
    private RadioGroup rgTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSwipeBackEnable(false);
        rgTabs = findViewById(R.id.rg_tabs);
        // Maps the checked button id to its index in TABS; for example R.id.rb_album gives index 2
        // and shows WxAlbumDataFragment. An id not in TABS shows nothing.
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TABS.length; i++) {
                    if (TABS[i] == checkedId) {
                        showPage(i);
                    }
                }
            }
        });
        // This check fires the listener and builds the fans page, so a page exists even when no
        // extra names one.
        rgTabs.check(R.id.rb_fans);
        // Runs after the default tab is checked, so a "fragment" extra can switch away from it.
        onExtras(getIntent());
        YKSocket.getInstance()
                .connect(this);
    }

    @Override
    protected void onDestroy() {
        YKSocket.getInstance()
                .disconnect();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the new extras rather than those the activity
        // was created with.
        setIntent(intent);
        onExtras(intent);
    }

    /**
     * The name "MessageListFragment" selects the message tab, a name in PAGES selects its own tab,
     * and a null or unknown name leaves the tab alone. RadioGroup.check does not fire the listener
     * for the tab already checked, so naming the current page neither re-shows nor refreshes it.
     */
    private void onExtras(Intent intent) {
        String fragment = intent.getStringExtra("fragment");
        if ("MessageListFragment".equals(fragment)) {
            rgTabs.check(R.id.rb_message);
        } else {
            for (int i = 0; i < PAGES.length; i++) {
                if (PAGES[i].equals(fragment)) {
                    rgTabs.check(TABS[i]);
                }
            }
        }
        String activity = intent.getStringExtra("activity");
        if (!TextUtils.isEmpty(activity)) {
            // Starts the class named by the extra inside this app's activity package; for example
            // the extra "Foo" starts <package>.activity.Foo.
            startActivity(new Intent().setClassName(this, getPackageName() + ".activity." + activity));
            overridePendingTransition(R.anim.slide_in_right, R.anim.activity_anim_default);
        }
    }

    /**
     * Shows the page of tab index, creating it the first time; a page shown again is refreshed.
     */
    private void showPage(int index) {
        // Every page is hidden first, so only the chosen page stays visible whatever was shown
        // before.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (String page : PAGES) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(page);
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PAGES[index]);
        if (fragment == null) {
            fragment = createPage(index);
            if (fragment != null) {
                transaction.add(R.id.fragment_content, fragment, PAGES[index]);
            }
        } else {
            transaction.show(fragment);
            if (fragment instanceof RefreshFragment) {
                ((RefreshFragment) fragment).refresh();
            }
        }
        // Runs the transaction at once, so the added page can be found by its tag on the next tab
        // change; state loss is allowed so a change after the state was saved does not throw.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * The page of each tab; a page not in this build yet stays empty.
     */
    private Fragment createPage(int index) {
        // Cases follow the order of PAGES; an index without a case gives null and showPage then
        // adds nothing.
        switch (index) {
            case 0:
                return FansFragment.newInstance();
            case 1:
                return MessageFragment.newInstance();
            case 2:
                return WxAlbumDataFragment.newInstance();
            case 3:
                return UserFragment.newInstance();
            default:
                return null;
        }
    }
}
