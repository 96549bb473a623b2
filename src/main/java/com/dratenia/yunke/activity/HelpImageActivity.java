/*
 * Shows a five-page walkthrough of bundled help images in a ViewPager that cannot be swiped. Pages
 * advance only through the next button. On the last page the skip button is hidden and the next
 * button's label changes, and pressing it then finishes the activity, as skip does on any page.
 */
package com.dratenia.yunke.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dratenia.yunke.R;

public class HelpImageActivity extends AppCompatActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_skip)
    TextView btnSkip;
    @BindView(R.id.btn_next)
    Button btnNext;
    private ImgHelpAdapter imgHelpAdapter;
    /**
     * Sets page order and count; getCount and the last-page checks all derive from this length, so
     * adding an image needs no other change.
     */
    private int[] imgResource = {R.mipmap.img_help1,
            R.mipmap.img_help2,
            R.mipmap.img_help3,
            R.mipmap.img_help4,
            R.mipmap.img_help5};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_help);
        ButterKnife.bind(this);
        imgHelpAdapter = new ImgHelpAdapter();
        viewPager.setAdapter(imgHelpAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With five images the last index is 4; reaching it hides skip and switches the
                // label, and any earlier page restores both.
                if (position == imgResource.length - 1) {
                    btnSkip.setVisibility(View.GONE);
                    btnNext.setText("前往制作");
                } else {
                    btnSkip.setVisibility(View.VISIBLE);
                    btnNext.setText("下一步");
                }
            }
        });

        // Consuming every touch leaves the buttons as the only way to change pages.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //阻止事件传播
                return true;
            }
        });

    }

    @OnClick(R.id.btn_skip)
    void onSkip() {
        finish();
    }

    @OnClick(R.id.btn_next)
    void onNext() {
        int index = viewPager.getCurrentItem();
        // Example: at index 4 a press finishes the activity; at index 2 it moves to 3, and
        // onPageSelected then updates the buttons.
        if (index == imgResource.length - 1) {
            onSkip();
        } else {
            viewPager.setCurrentItem(++index);
        }
    }

    class ImgHelpAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return imgResource.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(HelpImageActivity.this)
                    .inflate(R.layout.image_item, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(HelpImageActivity.this)
                    .load(imgResource[position])
                    .into(imageView);
            // The view must be added to the container here; destroyItem removes the same object
            // when the pager drops the page.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
