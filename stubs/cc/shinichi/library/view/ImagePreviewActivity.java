/*
 * Stand-in for BigImageViewPager (cc.shinichi.library, not served on any registry): the
 * full-screen pager that ImagePreview.start() opens, with the page number and a close button.
 */
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows the intent's picture URLs in a black full-screen ViewPager whose pages are plain
 * ImageViews filled by Glide, with no zooming. A label at the top centre shows the page as
 * position plus one over the count, so index 2 of 5 reads 3/5. One shared finish listener closes
 * the screen, both for page taps and for the optional close button.
 */
public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_URLS = "urls";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_CLOSE_BUTTON = "closeButton";
    public static final String EXTRA_CLICK_CLOSE = "clickClose";

    private final View.OnClickListener close = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        final boolean clickClose = getIntent().getBooleanExtra(EXTRA_CLICK_CLOSE, false);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView page = new TextView(this);
        page.setTextColor(Color.WHITE);
        page.setPadding(30, 30, 30, 30);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePreviewActivity.this);
                Glide.with(ImagePreviewActivity.this).load(urls.get(position)).into(image);
                if (clickClose) {
                    image.setOnClickListener(close);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                page.setText((position + 1) + "/" + urls.size());
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index);
        page.setText((index + 1) + "/" + urls.size());
        root.addView(pager);
        root.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (getIntent().getBooleanExtra(EXTRA_CLOSE_BUTTON, false)) {
            TextView closeButton = new TextView(this);
            closeButton.setText("关闭");
            closeButton.setTextColor(Color.WHITE);
            closeButton.setPadding(30, 30, 30, 30);
            closeButton.setOnClickListener(close);
            root.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
    }
}
