/*
 * Shows the cart screen by placing a CartFragment built with argument 1 into the fl_content_cart
 * container, and closes itself on return once the static isPay flag is set.
 */
package com.rennotia.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.melsaro.biz.R;
import com.talletia.business.base.BaseActivity;
import com.rennotia.fragment.CartFragment;

public class CartActivity extends BaseActivity {

    FrameLayout fl_content_cart;

    private CartFragment cartFragment;//主界面内容

    public static boolean isPay = false;


    @Override
    public int getContentViewId() {
        return R.layout.activity_cart;
    }

    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.app_color, false);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            cartFragment = CartFragment.newInstance(1);
            fragmentTransaction.replace(R.id.fl_content_cart, cartFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {

        }
    }


    @Override
    protected void onResume() {
        super.onResume();


        // The flag is cleared before finish so it only closes one screen, and a later cart screen
        // opens normally.
        if (isPay) {
            isPay = false;
            finish();
        }
    }

}
