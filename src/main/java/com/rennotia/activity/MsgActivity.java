/*
 * Hosts a message screen with three header tabs: two swap a fragment into fl_content_msg and the
 * third only shows a toast. initView reads the title and summary extras, shows the conversation
 * fragment, then wires the tab clicks. Each click greys every tab label, colours the chosen one
 * and calls setCurrentView. Each fragment is built once and reused on later switches.
 */
package com.rennotia.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.talletia.business.base.BaseActivity;
import com.rennotia.fragment.ConversationFragment;
import com.rennotia.fragment.SystemMessageFragment;

public class MsgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private so the view binder can assign them; initView dereferences them, so binding
     * must happen before it runs.
     */
    LinearLayout ll_conversation_msg;
    LinearLayout ll_system_message_msg;
    LinearLayout ll_transaction_logistics_msg;
    TextView tv_conversation_msg;
    TextView tv_system_message_msg;
    TextView tv_transaction_logistics_msg;
    FrameLayout fl_content_msg;

    private ConversationFragment conversationFragment;
    private SystemMessageFragment systemMessageFragment;

    /**
     * Read from the launching intent and used only when the conversation fragment is first
     * created, so they must be set before the first setCurrentView(1).
     */
    String title;
    String summary;

    @Override
    public int getContentViewId() {
        return R.layout.activity_msg;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("消息中心");
        setLeftBack();

        title = getIntent().getStringExtra("title");
        summary = getIntent().getStringExtra("summary");

        setCurrentView(1);

        ll_conversation_msg.setOnClickListener(this);
        ll_system_message_msg.setOnClickListener(this);
        ll_transaction_logistics_msg.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Order matters: initBgTextColor greys all three labels first, then the chosen one is
            // recoloured, so exactly one tab stands out.
            case R.id.ll_conversation_msg:
                initBgTextColor();
                tv_conversation_msg.setTextColor(0xFF5592FE);
                setCurrentView(1);
                break;
            case R.id.ll_system_message_msg:
                initBgTextColor();
                tv_system_message_msg.setTextColor(0xFFFA7731);
                setCurrentView(2);
                break;
            // Leaves the label colours and the shown fragment unchanged.
            case R.id.ll_transaction_logistics_msg:
                ToastUtil.show(this, "此功能正在开发中...");
                break;
        }
    }

    private void initBgTextColor() {
        tv_system_message_msg.setTextColor(0xFF999999);
        tv_conversation_msg.setTextColor(0xFF999999);
        tv_transaction_logistics_msg.setTextColor(0xFF999999);
    }

    /**
     * type 1 shows the conversation fragment and 2 the system message one. Any other value commits
     * an empty transaction, so the container keeps its fragment. replace removes whatever fragment
     * is already in fl_content_msg.
     */
    private void setCurrentView(int type) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (type) {
            case 1:
                if (conversationFragment == null) {
                    conversationFragment = ConversationFragment.newInstance(title, summary);
                }
                transaction.replace(R.id.fl_content_msg, conversationFragment);
                break;
            case 2:
                if (systemMessageFragment == null) {
                    systemMessageFragment = SystemMessageFragment.newInstance();
                }
                transaction.replace(R.id.fl_content_msg, systemMessageFragment);
                break;
        }
        transaction.commit();
    }

}
