/*
 * Switches the message screen between a conversation tab and a system-message tab shown in
 * fl_content_msg. initView binds the views with findViewById, opens tab 1 and registers this
 * fragment as the click listener for all three tab rows. onClick greys every label with
 * initBgTextColor, colors the chosen one and calls setCurrentView; the third row only shows a
 * toast. The two child fragments are created on first use and kept in fields, so switching back
 * reuses the same instance.
 */
package com.rennotia.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.talletia.business.base.BaseFragment;

public class NewsFragment extends BaseFragment implements View.OnClickListener {

    LinearLayout ll_conversation_msg, ll_system_message_msg, ll_transaction_logistics_msg;
    TextView tv_system_message_msg,tv_conversation_msg,tv_transaction_logistics_msg;
    FrameLayout fl_content_msg;
    private ConversationFragment conversationFragment;
    String title;
    String summary;
    private SystemMessageFragment systemMessageFragment;


    @Override
    public void initView() {
        ll_conversation_msg = view.findViewById(R.id.ll_conversation_msg);
        ll_system_message_msg = view.findViewById(R.id.ll_system_message_msg);
        ll_transaction_logistics_msg = view.findViewById(R.id.ll_transaction_logistics_msg);

        tv_conversation_msg = view.findViewById(R.id.tv_conversation_msg);
        tv_system_message_msg = view.findViewById(R.id.tv_system_message_msg);
        tv_transaction_logistics_msg = view.findViewById(R.id.tv_transaction_logistics_msg);

        fl_content_msg = view.findViewById(R.id.fl_content_msg);

        // Tab 1 is opened without recoloring, so the labels keep their layout colors until the
        // first click.
        setCurrentView(1);
        ll_conversation_msg.setOnClickListener(this);
        ll_system_message_msg.setOnClickListener(this);
        ll_transaction_logistics_msg.setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_news_layout;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_conversation_msg:
                initBgTextColor();
                tv_conversation_msg.setTextColor(0xff5592fe);
                setCurrentView(1);
                break;
            case R.id.ll_system_message_msg:
                initBgTextColor();
                tv_system_message_msg.setTextColor(0xfffa7731);
                setCurrentView(2);
                break;
            case R.id.ll_transaction_logistics_msg:
                ToastUtil.show(getActivity(),"此功能正在开发中...");
                break;

        }
    }

    /**
     * Resets all three labels to opaque grey, so only the label colored afterwards stands out.
     */
    private void initBgTextColor(){
        tv_system_message_msg.setTextColor(0xff999999);
        tv_conversation_msg.setTextColor(0xff999999);
        tv_transaction_logistics_msg.setTextColor(0xff999999);
    }

    private void setCurrentView(int pageIndex){
        // Uses the activity's support fragment manager, not this fragment's child manager.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        switch (pageIndex){
            case 1://会话
                if(conversationFragment == null){
                    conversationFragment = ConversationFragment.newInstance(title,summary);
                }
                // replace removes whatever fragment fl_content_msg held and shows this one.
                beginTransaction.replace(R.id.fl_content_msg,conversationFragment);

                break;
            case 2://系统消息
                if(systemMessageFragment==null){
                    systemMessageFragment=SystemMessageFragment.newInstance();
                }
                beginTransaction.replace(R.id.fl_content_msg,systemMessageFragment);
                break;
            // Any other index commits an empty transaction and leaves the shown fragment
            // unchanged.
            default:
        }
        // commit runs the change asynchronously on the main thread and throws if called after the
        // activity has saved its state.
        beginTransaction.commit();//提交修改

    }
}
