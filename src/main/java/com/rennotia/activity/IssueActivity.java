/*
 * Hosts an IssueGoodFragment in the container and passes it the picture from an image pick with
 * request code 110. The returned content URI is read into a Bitmap through the content resolver
 * and handed to the fragment's uploadImage.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.melsaro.biz.R;
import com.rennotia.fragment.IssueGoodFragment;
import com.talletia.business.base.BaseActivity;

import java.io.IOException;

/** Feedback, given in IssueGoodFragment; the picture picked for its form (request 110) is handed to it. */
public class IssueActivity extends BaseActivity {
    /**
     * Kept so that the picked picture reaches the same fragment instance that was added.
     */
    private IssueGoodFragment fragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        setCenterTxt("意见反馈");
        setLeftBack();
        fragment = new IssueGoodFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a URI is read; a cancelled pick or missing data does
        // nothing.
        if (requestCode == 110 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                fragment.uploadImage(bitmap);
            } catch (IOException e) {
                // A picture that cannot be read is only logged, and the fragment gets nothing.
                e.printStackTrace();
            }
        }
    }
}
