/*
 * Lets the user edit which groups one fan belongs to, using a local Realm store and a remote API.
 * The groups that already hold the fan appear as removable labels in an upper flow layout, next to
 * an input box for new names. All groups appear in a lower selectable tag list, and the two views
 * are kept in step by group name. Saving compares the lower list's selected positions (set) with
 * the initial ones (oldSet) to get ids to add and remove, and sends that request first. It then
 * creates each typed name collected in groupNames, one request at a time, and closes the screen
 * when all succeed.
 */
package com.dratenia.yunke.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.DialogUtil;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseActivity;
import com.dratenia.hljhttplibrary.utils.HljHttpSubscriber;
import com.dratenia.hljhttplibrary.utils.SubscriberOnErrorListener;
import com.dratenia.hljhttplibrary.utils.SubscriberOnNextListener;
import com.dratenia.yunke.R;
import com.dratenia.yunke.api.ykfans.YKFansApi;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;
import com.dratenia.yunke.widget.TagAdapter;
import com.dratenia.yunke.widget.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansGroupModifyActivity extends HljBaseActivity {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.fl_fans_group)
    FlowLayout flowLayout;
    @BindView(R.id.fl_fans_all_group)
    TagFlowLayout allFlowLayout;

    /**
     * Input box for new names, created in initAddGroupText; the click listeners registered in
     * initData use it, so it only becomes non-null once onCreate reaches that step.
     */
    private EditText etNewGroup;
    /**
     * Opened in initValue and closed in onDestroy; the request callbacks check isClosed before
     * starting a Realm write.
     */
    private Realm realm;
    private long fansId;//粉丝用户的id
    /**
     * Backs allFlowLayout with allFansGroup; its selected list is pushed again whenever an upper
     * label is removed.
     */
    private TagAdapter<YKGroup> tagAdapter;

    private RealmResults<YKGroup> allFansGroup;//所有的分组
    private RealmResults<YKGroup> selectFansGroup;//已选粉丝分组

    /**
     * Refilled from scratch by initSubmitInfo, so both lists only hold the difference computed at
     * the last save or back press.
     */
    private List<Long> addList = new ArrayList<>();//新增的分组id
    private List<Long> delList = new ArrayList<>();//移除的分组id
    /**
     * Baseline for the diff; once a modify request has been written to Realm it is replaced by the
     * submitted selection, so a later save only sends newer changes.
     */
    private Set<Integer> oldSet = new HashSet<>();//已选粉丝分组的position
    /**
     * Label views shown in the upper layout, one per chosen or newly typed name, with no two
     * sharing the same text.
     */
    private List<TextView> labels = new ArrayList<>();
    private Set<Integer> set = new HashSet<>();//已选中分组的position
    /**
     * Typed names that match no stored group and have not been created yet; only these go to the
     * create endpoint, and tapping their label removes them again.
     */
    private List<String> groupNames = new ArrayList<>();
    private HljHttpSubscriber modifySubscriber;
    /**
     * One subscriber per entry of groupNames, at the same index, rebuilt on each createFansGroup
     * call.
     */
    private HljHttpSubscriber[] createSubscribers;
    /**
     * Pending async Realm writes, kept so onDestroy can cancel them.
     */
    private RealmAsyncTask transaction;
    private RealmAsyncTask createTransaction;
    /**
     * Index in groupNames of the next create request. It is not reset when a batch starts, so
     * after a failed request a new save resumes at that name instead of resending earlier ones.
     */
    private int postIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_group_modify);
        ButterKnife.bind(this);
        // Order matters: initData adds the labels for stored groups before initAddGroupText
        // appends the input box, and initAllGroupLayout needs both query results from initData.
        initValue();
        initView();
        initData();
        initAddGroupText();
        initAllGroupLayout();
    }

    private void initValue() {
        realm = Realm.getDefaultInstance();
        // Without the extra the id is 0, and every query below then filters on fan id 0.
        fansId = getIntent().getLongExtra("fansId", 0);
    }

    private void initView() {
        setOkText(R.string.label_save);
    }

    @Override
    public void onOkButtonClick() {
        super.onOkButtonClick();
        initSubmitInfo();
        submitGroupsInfo();
    }

    /**
     * Runs the two Realm queries, builds one label per group that already holds the fan, and lets
     * a tap on either flow layout commit the text still in the input box.
     */
    private void initData() {
        //拿到所有已选择的群组
        selectFansGroup = realm.where(YKGroup.class)
                .equalTo("fansList.id", fansId)
                .findAllSorted("id", Sort.DESCENDING);

        // Posted so it runs after layout, when flowLayout has a measured height; the scroll view
        // is then capped and scrolled to its end plus 14dp, where the input box sits.
        flowLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshScrollHeight();
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                scrollView.scrollBy(0,
                        CommonUtil.dp2px(FansGroupModifyActivity.this, 14));
            }
        });

        allFansGroup = realm.where(YKGroup.class).findAllSorted("id", Sort.DESCENDING);//获取所有的分组

        // Each stored name goes through a throwaway EditText so addGroup can be reused. That
        // EditText is never attached to a layout, so only the label it produces appears.
        for (int i = 0; i < selectFansGroup.size(); i++) {
            EditText editText = new EditText(getApplicationContext());
            editText.setText(selectFansGroup.get(i)
                    .getName());
            addGroup(editText);
        }

        //已选分组的外围布局添加点击事件可自动添加分组
        flowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check has to come first, because isGroupExist also records a new name in
                // groupNames before addGroup turns the text into a label.
                if (!isGroupExist()) {
                    addGroup(etNewGroup);
                }
            }
        });

        //全部分组的外围布局添加点击事件可自动添加分组
        allFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGroupExist()) {
                    addGroup(etNewGroup);
                }
                refreshScrollHeight();
            }
        });

    }

    /**
     * Returns true and shows a toast only when the input holds a name that is already stored in
     * Realm or already typed in this session. A new non-empty name is appended to groupNames and
     * false is returned; empty input returns false with no other effect. Example: with stored
     * groups A and B, entering C returns false and groupNames becomes [C]; entering C again
     * returns true.
     */
    private boolean isGroupExist() {

        //写入新标签
        String groupName = etNewGroup.getText()
                .toString();
        if (!TextUtils.isEmpty(groupName)) {
            YKGroup ykGroup =
                    realm.where(YKGroup.class)
                            .equalTo("name", groupName)
                            .findFirst();
            if (ykGroup == null && !groupNames.contains(groupName)) {
                groupNames.add(groupName);
                return false;
            } else {
                Toast.makeText(this, "该分组名称已存在", Toast.LENGTH_SHORT)
                        .show();
                return true;
            }

        }
        return false;
    }

    /**
     * 初始化添加分组的输入框
     * */
    private void initAddGroupText() {
        // Inflated with flowLayout only to get layout params, then attached by hand after the
        // existing labels.
        etNewGroup = (EditText) getLayoutInflater().inflate(R.layout.fans_group_tag_edit_item,
                flowLayout,
                false);

        flowLayout.addView(etNewGroup);

        etNewGroup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard send or done action, or a hardware Enter counted on
                // ACTION_DOWN only, so the matching key up does not add the name a second time.
                // Returning true consumes every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (
                        event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (!isGroupExist()) {
                        addGroup(etNewGroup);
                    }
                }
                return true;
            }
        });
    }

    /**
     * 初始化分组
     * */
    private void initAllGroupLayout() {
        //所有标签
        tagAdapter = new TagAdapter<YKGroup>(allFansGroup) {
            @Override
            public View getView(FlowLayout parent, int position, YKGroup ykGroup) {
                TextView groupItem = (TextView) getLayoutInflater().inflate(R.layout.fans_group_tag_item,
                        allFlowLayout,
                        false);
                groupItem.setText(ykGroup.getName());
                return groupItem;
            }
        };
        allFlowLayout.setAdapter(tagAdapter);

        set.clear();
        oldSet.clear();

        // Preselection matches by name, not id: each selected group's name is looked up in
        // allFansGroup and its position recorded. Example: allFansGroup [C, B, A] sorted by id
        // descending, with the fan in A and C, gives set {0, 2}.
        for (int i = 0; i < selectFansGroup.size(); i++) {
            for (int j = 0; j < allFansGroup.size(); j++) {
                if (selectFansGroup.get(i)
                        .getName()
                        .equals(allFansGroup.get(j)
                                .getName())) {
                    set.add(j);
                }
            }
        }

        // Snapshot taken before any user change; every later diff is measured against it.
        oldSet.addAll(set);

        tagAdapter.setSelectedList(set);

        allFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //列表中点击的标签现在已选中的分组的标签列表中已经存在，就删除，如果不存在就添加
                if (labels.size() == 0) {
                    etNewGroup.setText(allFansGroup.get(position)
                            .getName());
                    addGroup(etNewGroup);
                } else {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < labels.size(); i++) {
                        list.add(labels.get(i)
                                .getText()
                                .toString());
                    }
                    if (list.contains(allFansGroup.get(position)
                            .getName())) {
                        for (int k = 0; k < list.size(); k++) {
                            if (allFansGroup.get(position)
                                    .getName()
                                    .equals(list.get(k))) {
                                flowLayout.removeView(labels.get(k));
                                labels.remove(k);
                            }
                        }
                    } else {
                        etNewGroup.setText(allFansGroup.get(position)
                                .getName());
                        addGroup(etNewGroup);
                    }
                    refreshScrollHeight();
                }

                return false;
            }
        });

        // initSubmitInfo diffs the lower list's selection, not the labels, so every selection
        // change is copied into set.
        allFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                set.clear();
                set.addAll(selectPosSet);
            }
        });
    }

    /**
     * 刷新已选布局的高度
     * */
    private void refreshScrollHeight() {
        // Fixes the scroll view at 150dp once the label area reaches that height and lets it wrap
        // below that. The check uses the last measured height, so callers that have just added a
        // view post this call to run after layout.
        if (flowLayout.getMeasuredHeight() >= CommonUtil.dp2px(this, 150)) {
            scrollView.getLayoutParams().height = CommonUtil.dp2px(this, 150);
        } else {
            scrollView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * 添加新的分组
     * */
    private boolean addGroup(final EditText editText) {
        final String editTextContent = editText.getText()
                .toString();
        if (!editTextContent.equals("")) {

            for (TextView tag : labels) {
                String tempStr = tag.getText()
                        .toString();
                if (tempStr.equals(editTextContent)) {
                    editText.setText("");
                    editText.requestFocus();
                    return true;
                }
            }
            final TextView temp = getAllGroupItem(editText.getText()
                    .toString());
            labels.add(temp);
            temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time because earlier removals shift
                    // positions in labels.
                    int curIndex = labels.indexOf(temp);
                    String groupName = labels.get(curIndex)
                            .getText()
                            .toString();
                    // Dropping a typed name here means it will not be created on save.
                    if (groupNames.contains(groupName)) {
                        groupNames.remove(groupName);
                    }
                    //新加的标签点击的时候删除自己
                    flowLayout.removeView(temp);
                    labels.remove(curIndex);
                    // set is rebuilt by comparing each group name with the remaining labels' text
                    // and pushed to the adapter, so the lower list follows the removal.
                    set.clear();
                    for (int i = 0; i < allFansGroup.size(); i++) {
                        for (int j = 0; j < labels.size(); j++) {
                            if (allFansGroup.get(i)
                                    .getName()
                                    .equals(labels.get(j)
                                            .getText())) {
                                set.add(i);
                            }
                        }
                    }
                    tagAdapter.setSelectedList(set);
                    refreshScrollHeight();
                }
            });
            flowLayout.addView(temp);
            // Posted so the height check sees the measurement that includes the new label.
            flowLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshScrollHeight();
                }
            });
            // Moves the input box back to the end of flowLayout's children, after the label just
            // added.
            editText.bringToFront();
            editText.setText("");
            editText.requestFocus();
        }
        return true;
    }

    private TextView getAllGroupItem(String label) {
        // Inflated against flowLayout only for layout params; addGroup attaches it.
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.fans_group_tag_all_item,
                flowLayout,
                false);
        textView.setText(label);
        return textView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            //上一步
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves at once when there is nothing to save. Otherwise it asks whether to save: confirming
     * runs the same submit path as the save button, and declining closes through the base class
     * without saving. Text still in the input box is not counted in this check.
     */
    @Override
    public void onBackPressed() {
        initSubmitInfo();
        if (groupNames.isEmpty() && addList.size() <= 0 && delList.size() <= 0) {
            super.onBackPressed();
        } else {
            DialogUtil.createDoubleButtonDialog(this,
                    getString(R.string.hint_edit_save),
                    null,
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitGroupsInfo();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FansGroupModifyActivity.super.onBackPressed();
                        }
                    })
                    .show();
        }
    }

    /**
     * 计算需要提交给服务器的信息
     * */
    private void initSubmitInfo() {
        addList.clear();
        delList.clear();
        // Positions index allFansGroup. Example: oldSet {0, 2} and set {2, 3} put the id at
        // position 3 into addList and the id at position 0 into delList.
        for (Integer position : set) {
            if (!oldSet.contains(position)) {
                addList.add(allFansGroup.get(position)
                        .getId());
            }
        }

        for (Integer position : oldSet) {
            if (!set.contains(position)) {
                delList.add(allFansGroup.get(position)
                        .getId());
            }
        }
    }

    private void submitGroupsInfo() {
        // A non-empty, unused name left in the input box is added to groupNames by this check, so
        // it is created with the others; a duplicate name stops the whole save with a toast. When
        // memberships changed, creation waits until the modify request has been written.
        if (!isGroupExist()) {
            if (addList.isEmpty() && delList.isEmpty()) {
                createFansGroup();
            } else {
                addOrDelFansGroups();
            }
        }
    }

    /**
     * 批量创建分组
     */
    private void createFansGroup() {
        // Skips while any subscriber from an earlier batch still reports being subscribed. It
        // builds one subscriber per pending name and starts a chain in which each request is sent
        // only after the previous group was written to Realm. With no pending names the array is
        // empty and startNextPost closes the screen at once.
        if (!isOnPost()) {
            progressBar.setVisibility(View.VISIBLE);
            createSubscribers = new HljHttpSubscriber[groupNames.size()];
            for (int j = 0; j < groupNames.size(); j++) {
                final int finalJ = j;
                HljHttpSubscriber createSubscriber =
                        HljHttpSubscriber.buildSubscriber(this)
                                .setOnNextListener(new SubscriberOnNextListener<YKGroup>() {
                                    @Override
                                    public void onNext(final YKGroup ykGroup) {
                                        if (realm != null && !realm.isClosed()) {
                                            createTransaction = realm.executeTransactionAsync(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    YKFans ykFans = realm.where(YKFans.class)
                                                            .equalTo("id", fansId)
                                                            .findFirst();
                                                    // The group is stored under the id in the server
                                                    // response, named from groupNames at this
                                                    // subscriber's index, with the fan already in its
                                                    // list.
                                                    YKGroup group = realm.createObject(YKGroup.class,
                                                            ykGroup.getYxGuideFansgroupId());
                                                    group.setName(groupNames.get(finalJ));
                                                    group.getYkFansList()
                                                            .add(ykFans);
                                                }
                                            }, new Realm.Transaction.OnSuccess() {
                                                @Override
                                                public void onSuccess() {
                                                    startNextPost();
                                                }
                                            }, new Realm.Transaction.OnError() {
                                                @Override
                                                public void onError(Throwable error) {
                                                    progressBar.setVisibility(View.GONE);
                                                    // A failed local write cancels the rest of the
                                                    // chain; postIndex has already moved past this name.
                                                    stopCreatePosts();
                                                    Toast.makeText(FansGroupModifyActivity.this,
                                                            "保存失败",
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            });
                                        }
                                    }
                                })
                                .setOnErrorListener(new SubscriberOnErrorListener() {
                                    @Override
                                    public void onError(Object o) {
                                        progressBar.setVisibility(View.GONE);
                                        // Setting postIndex back to the failed entry makes the
                                        // next save retry from this name; the names before it were
                                        // already created and written.
                                        postIndex = finalJ;
                                        stopCreatePosts();
                                        Toast.makeText(FansGroupModifyActivity.this,
                                                "保存失败",
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                })
                                .setDataNullable(true)
                                .build();
                createSubscribers[j] = createSubscriber;
            }


            startNextPost();

        }
    }

    /**
     * Sends the create request for the name at postIndex, with the fan id as fans_add, then
     * advances the index. Once every name has been sent and written, it hides the progress bar and
     * closes through the base onBackPressed, which skips this class's save prompt.
     */
    private void startNextPost() {
        if (postIndex < groupNames.size()) {
            Map<String, String> map = new HashMap<>();
            map.put("name", groupNames.get(postIndex));
            map.put("fans_add", String.valueOf(fansId));
            YKFansApi.newFansGroupObb(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createSubscribers[postIndex]);
            postIndex++;
        } else {
            progressBar.setVisibility(View.GONE);
            super.onBackPressed();
        }
    }

    /**
     * Unsubscribes every subscriber in the batch so any pending response is dropped.
     */
    private void stopCreatePosts() {
        for (HljHttpSubscriber subscriber : createSubscribers) {
            CommonUtil.unSubscribeSubs(subscriber);
        }
    }

    /**
     * True while any subscriber in the current batch has not unsubscribed; guards createFansGroup
     * against starting a second chain.
     */
    private boolean isOnPost() {
        if (createSubscribers != null) {
            for (HljHttpSubscriber subscriber : createSubscribers) {
                if (subscriber != null && !subscriber.isUnsubscribed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 批量给粉丝添加/移除分组
     * */
    private void addOrDelFansGroups() {
        // Only one modify request runs at a time; calls made while one is pending do nothing.
        if (modifySubscriber == null || modifySubscriber.isUnsubscribed()) {
            progressBar.setVisibility(View.VISIBLE);
            // Copied because the Realm write and its callbacks run later, when further edits may
            // already have changed addList, delList and set.
            final List<Long> sentAddList = new ArrayList<>(addList);
            final List<Long> sentDelList = new ArrayList<>(delList);
            final Set<Integer> sentSet = new HashSet<>(set);
            modifySubscriber = HljHttpSubscriber.buildSubscriber(this)
                    .setOnNextListener(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            if (realm != null && !realm.isClosed()) {
                                // Runs on a Realm background thread with its own instance; the
                                // parameter shadows the field.
                                transaction = realm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        YKFans ykFans = realm.where(YKFans.class)
                                                .equalTo("id", fansId)
                                                .findFirst();
                                        for (Long groupId : sentAddList) {
                                            YKGroup ykGroup =
                                                    realm.where(YKGroup.class)
                                                            .equalTo("id", groupId)
                                                            .findFirst();
                                            ykGroup.getYkFansList()
                                                    .add(ykFans);
                                        }

                                        for (Long groupId : sentDelList) {
                                            YKGroup ykGroup =
                                                    realm.where(YKGroup.class)
                                                            .equalTo("id", groupId)
                                                            .findFirst();
                                            if (ykGroup.getYkFansList()
                                                    .contains(ykFans)) {
                                                ykGroup.getYkFansList()
                                                        .remove(ykFans);
                                            }
                                        }
                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        // The submitted selection becomes the new baseline, so if
                                        // group creation fails afterwards, a retry does not resend
                                        // these membership changes.
                                        oldSet.clear();
                                        oldSet.addAll(sentSet);
                                        if (groupNames.isEmpty()) {
                                            progressBar.setVisibility(View.GONE);
                                            FansGroupModifyActivity.super.onBackPressed();
                                        } else {
                                            createFansGroup();
                                        }

                                    }
                                }, new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        // Pending names are still created even when the local
                                        // write fails; with none pending, only the progress bar is
                                        // hidden and the screen stays open.
                                        if (groupNames.isEmpty()) {
                                            progressBar.setVisibility(View.GONE);
                                        } else {
                                            createFansGroup();
                                        }

                                    }
                                });
                            }
                        }
                    })
                    .setOnErrorListener(new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Object o) {
                            // On request failure oldSet keeps its old value, so the next save
                            // sends the same diff again, and no new names are created.
                            progressBar.setVisibility(View.GONE);

                        }
                    })
                    .setDataNullable(true)
                    .build();
            // Ids are sent as comma-joined strings, e.g. addList [12, 15] becomes add_groups_id
            // "12,15"; a key is left out when its list is empty.
            Map<String, String> map = new HashMap<>();
            map.put("user_id", String.valueOf(fansId));

            if (addList.size() > 0) {
                StringBuffer fansAdd = new StringBuffer();
                for (int i = 0; i < addList.size(); i++) {
                    if (i == 0) {
                        fansAdd = fansAdd.append(addList.get(i));
                    } else {
                        fansAdd = fansAdd.append("," + String.valueOf(addList.get(i)));
                    }
                }
                map.put("add_groups_id", fansAdd.toString());
            }

            if (delList.size() > 0) {
                StringBuffer fansDel = new StringBuffer();
                for (int i = 0; i < delList.size(); i++) {
                    if (i == 0) {
                        fansDel = fansDel.append(delList.get(i));
                    } else {
                        fansDel = fansDel.append("," + String.valueOf(delList.get(i)));
                    }
                }
                map.put("del_groups_id", fansDel.toString());
            }
            YKFansApi.addOrDelFansGroupsObb(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(modifySubscriber);
        }

    }

    @Override
    protected void onDestroy() {
        // Closing realm makes later onNext callbacks skip their writes through the isClosed check;
        // the pending subscribers are then unsubscribed and the async writes cancelled.
        super.onDestroy();
        realm.close();
        CommonUtil.unSubscribeSubs(modifySubscriber);
        if (createSubscribers != null) {
            for (HljHttpSubscriber subscriber : createSubscribers) {
                CommonUtil.unSubscribeSubs(subscriber);
            }
        }
        if (transaction != null && !transaction.isCancelled()) {
            transaction.cancel();
        }
        if (createTransaction != null && !createTransaction.isCancelled()) {
            createTransaction.cancel();
        }
    }

}
