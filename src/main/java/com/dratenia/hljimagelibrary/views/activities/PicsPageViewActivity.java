/*
 * Shows a list of picture paths or URLs full screen in a ViewPager, with one ImageView per page
 * loaded through Glide. Both onCreate and the page listener write the "n/total" label through
 * showIndex, and a tap on any picture finishes the activity.
 */
package com.dratenia.hljimagelibrary.views.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratenia.hljcommonlibrary.views.activities.HljBaseNoBarActivity;
import com.dratenia.yunke.R;

import java.util.ArrayList;

/**
 * Full-screen pictures (extra "images": paths or URLs) to swipe through, with "n/total" above
 * them. A tap on a picture closes the screen.
 */
public class PicsPageViewActivity extends HljBaseNoBarActivity {

    private ArrayList<String> images;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hlj_activity_pics_page_view___img);
        images = getIntent().getStringArrayListExtra("images");
        // A missing extra becomes an empty list, so the pager has no pages and the label stays
        // blank.
        if (images == null) {
            images = new ArrayList<>();
        }
        tvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new PicsAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // onPageSelected does not fire for the page shown first, so the label is set here.
        showIndex(0);
    }

    private void showIndex(int position) {
        // Turns the zero-based page into a one-based count, so the second of three pages shows
        // "2/3"; an empty list clears the text.
        tvIndex.setText(images.isEmpty() ? null : (position + 1) + "/" + images.size());
    }

    class PicsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing
            // identities is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The view is added to the container before it is returned, as PagerAdapter expects.
            container.addView(imageView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(PicsPageViewActivity.this)
                    .load(images.get(position))
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added, so pages that leave the
            // pager's range give up their views.
            container.removeView((View) object);
        }
    }
}
