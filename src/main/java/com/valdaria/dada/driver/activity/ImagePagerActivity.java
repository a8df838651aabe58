/*
 * Shows a full-screen, black-backed ViewPager of images whose URLs come from the intent's
 * string-array extra, opening at the given index. Each page is a SimpleDraweeView built when the
 * pager asks for it and removed when it leaves, and a tap on any image closes the activity.
 */
package com.valdaria.dada.driver.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdaria.dada.driver.base.BaseActivity;

/**
 * 图片浏览：左右翻看 "image_urls" 里的图片，从 "image_index" 那张开始，点图片关闭。
 */
public class ImagePagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] urls = getIntent().getStringArrayExtra("image_urls");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives zero pages, so the pager stays empty rather than reading
                // urls.length on null.
                return urls == null ? 0 : urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object returned by instantiateItem is the view itself, so identity
                // comparison matches them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(ImagePagerActivity.this);
                image.setImageURI(Uri.parse(urls[position]));
                image.setOnClickListener(v -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after the adapter is attached. A missing extra opens page 0, and ViewPager
        // clamps an index past the last page to the last one.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }
}
