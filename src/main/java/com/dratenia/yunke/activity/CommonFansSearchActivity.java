/*
 * Shows a fan search fragment under a search box and passes the box's text to it. onCreate picks
 * the fragment from the "searchType" extra: only 0 is handled, which gives a FansSearchFragment
 * tagged "SearchFansFragment". It adds the fragment unless one with that tag already exists, and
 * getFragment later finds it by the same tag. Every text change runs the fragment's search, and
 * the keyboard's search action saves history for a query that is not blank. setSearchWord lets the
 * fragment push a word back into the box.
 */
package com.dratenia.yunke.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.dratenia.hljcommonlibrary.views.activities.HljBaseNoBarActivity;
import com.dratenia.yunke.R;
import com.dratenia.yunke.fragment.BaseFansSearchFragment;
import com.dratenia.yunke.fragment.FansSearchFragment;

public class CommonFansSearchActivity extends HljBaseNoBarActivity {

	@BindView(R.id.et_search)
	EditText etSearch;
	private InputMethodManager imm;

	private int searchType;

	/**
	 * Tag under which the fragment is added and later looked up; it is only assigned for search
	 * type 0.
	 */
	private String tag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_fans_search);
		setDefaultStatusBarPadding();
		ButterKnife.bind(this);
		searchType=getIntent().getIntExtra("searchType",0);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		BaseFansSearchFragment fragment=null;
		switch (searchType){
			case 0:
				tag="SearchFansFragment";
				fragment=FansSearchFragment.newInstance(searchType);
				break;
			default:
				break;
		}
		// A fragment restored with saved state is kept rather than added again.
		if (fm.findFragmentByTag(tag) == null) {
			ft.add(R.id.fragment_content,fragment,tag);
			ft.show(fragment);
		}
		// Commits even if the activity state has already been saved, instead of throwing.
		ft.commitAllowingStateLoss();
	}



	/**
	 * Runs on every change, empty text included, but only once the fragment exists and has its
	 * recycler view.
	 */
	@OnTextChanged(R.id.et_search)
	void afterTextChanged(Editable s) {
		BaseFansSearchFragment baseFragment = getFragment();
		if (baseFragment != null && baseFragment.getRecyclerView() != null) {
			if (baseFragment instanceof FansSearchFragment) {
				FansSearchFragment fragment = (FansSearchFragment) baseFragment;
				fragment.onSearch(s.toString());
			}
		}
	}

	@OnEditorAction(R.id.et_search)
	boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true tells the editor the search action was consumed; other actions get false
		// and keep their default handling.
		boolean handler = true;
		switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				String searchWord = etSearch.getText()
						.toString()
						.trim();
				// A query that is blank after trimming neither hides the keyboard nor saves
				// history.
				if (!TextUtils.isEmpty(searchWord)) {
					if (imm != null && getCurrentFocus() != null) {
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
					BaseFansSearchFragment baseFragment = getFragment();
					if (baseFragment != null && baseFragment.getRecyclerView() != null){
						baseFragment.saveHistory();
					}
				}
				break;
			default:
				handler = false;
		}
		return handler;
	}

	private BaseFansSearchFragment getFragment() {
		FragmentManager fm = getSupportFragmentManager();
		return (BaseFansSearchFragment) fm.findFragmentByTag(tag);
	}

	public void setSearchWord(String searchWord) {
		// Setting the same text again would fire the change listener and repeat the search, so
		// only a different word is written. The cursor is then moved to the end.
		if (!searchWord.equals(etSearch.getText()
				.toString())) {
			etSearch.setText(searchWord);
			etSearch.setSelection(etSearch.length());
		}

	}

	@OnClick(R.id.btn_cancel)
	void onCancel() {
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Calls the base back handling directly after the keyboard is hidden.
		super.onBackPressed();
	}
}
