package com.melsaro.biz.activity.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melsaro.biz.R;

/**
 * One picture (extra url) at full size; a tap closes it. With isdelete its 删除 button closes it
 * with a result that carries the url, for the caller to remove.
 */
public class FeedBigImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_big_image);
        final String url = getIntent().getStringExtra("url");
        ImageView image = findViewById(R.id.iv_big_image);
        Glide.with(this).load(url).error(R.drawable.bg_error_img).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View delete = findViewById(R.id.tv_delete_big_image);
        delete.setVisibility(getIntent().getBooleanExtra("isdelete", false) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("url", url));
                finish();
            }
        });
    }
}
