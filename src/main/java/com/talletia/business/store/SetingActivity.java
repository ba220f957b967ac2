/*
 * The settings screen. initView labels the entry rows, shows the app version and the bound mobile
 * number, creates the loading dialog and HTTP client, and routes row clicks to onClick. onClick
 * dispatches on the view id to open other screens, clear image caches, or ask for confirmation
 * before logging out or deleting the account. Both confirmed logout and a successful deletion end
 * in logout(), which clears the local session, push and messaging state and the cart, then returns
 * to MainActivity.
 */
package com.talletia.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.AboutOurActivity;
import com.melsaro.biz.activity.MainActivity;
import com.melsaro.biz.activity.WebActivity;
import com.melsaro.biz.common.PublicDialogUitl;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.ui.EntryView;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JpushAliasUtil;
import com.melsaro.biz.utils.JpushUtils;
import com.melsaro.biz.utils.PreferencesUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.rennotia.activity.DisclaimerActivity;
import com.rennotia.activity.UpdatePassActivity;
import com.lidroid.xutils.exception.HttpException;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class SetingActivity extends BaseActivity implements View.OnClickListener {
    EntryView about;
    EntryView ver_update;
    EntryView printset;
    EntryView clear_cache;
    EntryView ver_update_pass;
    EntryView ev_disclaimer_setting;
    EntryView evAccountLogout;
    View set_exit;
    EntryView evPrivacy;
    EntryView evUserAgrement;

    /**
     * Both are created in initView; accountLogout uses them and assumes initView has already run.
     */
    Dialog dialog = null;
    BaseClient client = null;

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setLeftTxt("我的");
        setCenterTxt("设置");
        ver_update_pass.setInfo("修改密码");
        ver_update.setInfo("版本更新");
        // The version row shows the local version name as its hint.
        ver_update.setHint(AboutOurActivity.getLocalVersionName(this));
        about.setInfo("关于我们");
        clear_cache.setInfo("清理缓存");
        ev_disclaimer_setting.setInfo("免责条款");
        dialog = DialogUtil.createLoadingDialog(this, "请稍后");
        client = new BaseClient();
        evAccountLogout.setInfo("账号注销");
        evUserAgrement.setInfo("用户协议");
        evPrivacy.setInfo("隐私政策");
        // The printset row here only shows the bound mobile number and gets no click listener
        // below.
        printset.setInfo("绑定手机");
        printset.setHint(App.user.getMobile());

        set_exit.setOnClickListener(this);
        about.setOnClickListener(this);
        ver_update.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        ver_update_pass.setOnClickListener(this);
        ev_disclaimer_setting.setOnClickListener(this);
        evAccountLogout.setOnClickListener(this);
        evPrivacy.setOnClickListener(this);
        evUserAgrement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ver_update branch is empty, so tapping the version row does nothing.
        final int vid = v.getId();

        // 关于我们
        if (vid == R.id.about) {
            MobclickAgent.onEvent(SetingActivity.this, "my_sets", "关于我们");
            Intent intentAbout = new Intent(SetingActivity.this, AboutOurActivity.class);
            startActivity(intentAbout);
        }
        // 版本更新：无操作
        else if (vid == R.id.ver_update) {
        }
        //清除缓存
        else if (vid == R.id.clear_cache) {
            // Both the memory cache and the disk cache of the image loader are cleared before the
            // toast.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            ToastUtil.showDebug(this, "清理成功");
        }
        // 退出登陆
        else if (vid==R.id.set_exit) {
            // The flag is written false before the dialog appears; only a confirmed logout sets it
            // back to true in logout().
            PreferencesUtil.getInstance().setBooleanValueAndCommit("isLogOut",false);
            PublicDialogUitl.showDialog(this,"温馨提示", "您确定要退出吗？", "取消", "确定", new PublicDialogUitl.PublicDialogListener() {
                @Override
                public void DialogOption(boolean isOK) {
                    if (isOK) {
                        logout();
                    }
                }
            });
        }
        // 修改密码
        else if (vid== R.id.ver_update_pass) {
            Intent intent = new Intent(SetingActivity.this, UpdatePassActivity.class);
            startActivity(intent);
        } else if (vid==R.id.ev_disclaimer_setting) {
            Intent DisclaimerIntent = new Intent(SetingActivity.this, DisclaimerActivity.class);
            startActivity(DisclaimerIntent);
        }else if (vid==R.id.ev_account_logout) {
            // Deletion asks for confirmation first; only the OK answer sends the request.
            PublicDialogUitl.showDialog(this,"提示", "账号注销后，该账号将无法使用，确认要注销该账号吗?", "取消", "确定", isOK -> {
                if (isOK) {
                    accountLogout();
                }
            });
        } else if (vid==R.id.ev_user_agrement) {
            // WebActivity gets the page title and address as the "title" and "url" extras.
            Intent intent = new Intent(this , WebActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", "https://admin.company.example/index/index/agreement");
            startActivity(intent);
        } else if (vid==R.id.ev_privacy) {
            Intent intent = new Intent(this , WebActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", "https://admin.company.example/index/index/privacy");
            startActivity(intent);
        }
    }

    /*账号注销*/
    private void accountLogout() {
        // The loading dialog stays up until the request returns. Then the reply's "code" decides:
        // only the string "1" logs the user out, and any other code leaves the screen as it is.
        dialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        client.otherHttpRequest("http://203.0.113.10:8604/businessLinkController/updateUserDeleteState.do", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                Log.e("dsdsdsdsd", "onSuccess: xxxxxxxxxxxxxxx");
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // getString throws JSONException when "code" is absent; the catch below only
                    // prints it, so the user stays logged in.
                    if ("1".equals(jsonObject.getString("code"))) {
                        logout();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a transport failure the dialog is dismissed and nothing else happens.
                dialog.dismiss();
                Log.e("dsdsdsdsd", "onSuccess: 22222222222");
            }
        });
    }

    /**
     * Clears App.user first, then ends the app session, unregisters push, logs out of the
     * messaging service, empties the cart and resets the push alias. It sets isLogOut to true and
     * opens MainActivity at index 0 before finishing this screen.
     */
    private void logout(){
        App.user = null;
        App.logout();
        JpushUtils.jpushUnRegister();
        NIMClient.getService(AuthService.class).logout();
        ShopCart.removeAll();
        new JpushAliasUtil(this).setAlias("");
        PreferencesUtil.getInstance().setBooleanValueAndCommit("isLogOut", true);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("index", 0);
        startActivity(intent);
        finish();
    }

    @Override
    public int getContentViewId() {

        return R.layout.activity_seting;
    }
}
