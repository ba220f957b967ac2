/*
 * Shows feedback entries in a list and sends a tapped entry to a detail or submission screen.
 * getView reuses rows through a ViewHolder tag and writes the problem type, a processing-state
 * label and a formatted time. It also attaches a fresh MyOnclickListener that holds the row's
 * Feedback1Bean. On a tap, the listener picks the target screen and a "type" extra from keywords
 * in the parent type name, saves the feedback id in preferences, and starts that screen.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.melsaro.biz.utils.PreferencesUtil;
import com.rennotia.activity.IssueDetailActivity;
import com.rennotia.activity.SubmitIssueActivity;
import com.rennotia.bean.Feedback1Bean;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class FeedbackAdapter extends BaseGenericAdapter<Feedback1Bean> {

    private LayoutInflater inflater;

public FeedbackAdapter(Context context, List<Feedback1Bean> list) {
        super(context, list);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

public class ViewHolder {
    private LinearLayout ll_open_list_item;
    private TextView tv_message_name;
    private TextView tv_message_time;
    private TextView tv_message_state;
    private TextView tv_refruse_state;
}

public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // Views are looked up once per inflated row; recycled rows take their holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.open_history_list_item, null);
            holder.ll_open_list_item = view.findViewById(R.id.ll_open_list_item);
            holder.tv_message_name = view.findViewById(R.id.tv_message_name);
            holder.tv_message_time = view.findViewById(R.id.tv_message_time);
            holder.tv_message_state = view.findViewById(R.id.tv_message_state);
            holder.tv_refruse_state = view.findViewById(R.id.tv_refruse_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Feedback1Bean feedback1Bean = list.get(position);

        // A new listener is made on every bind, so a tap uses the bean now in this row rather than
        // the one the recycled view first showed.
        FeedbackAdapter.MyOnclickListener myOnclickListener = new FeedbackAdapter.MyOnclickListener(context,feedback1Bean);
        holder.ll_open_list_item.setOnClickListener(myOnclickListener);
        holder.tv_message_name.setText("问题类型："+feedback1Bean.getParentTypeName());

    // The state becomes text by string concatenation, so a state of 2 becomes "2" and picks the
    // third label; only the values 0 to 3 have a label.
    String feedbackState=feedback1Bean.getFeedbackState()+"";
    if ("0".equals(feedbackState)){
        holder.tv_message_state.setText("处理状态：未处理");
    }else if ("1".equals(feedbackState)){
        holder.tv_message_state.setText("处理状态：已处理");
    }else if ("2".equals(feedbackState)){
        holder.tv_message_state.setText("处理状态：已分配");
    }else if ("3".equals(feedbackState)){
        holder.tv_message_state.setText("处理状态：已完毕");
    }

        // The raw ctime is passed to getdataString, which reads it as milliseconds.
        holder.tv_message_time.setText(getdataString(feedback1Bean.getCtime()));
        return view;
    }
    class MyOnclickListener implements View.OnClickListener {
        private Context context;
        private Feedback1Bean feedbackBean;

        private MyOnclickListener(Context context, Feedback1Bean feedbackBean) {
            this.context = context;
            this.feedbackBean = feedbackBean;
        }

        /**
         * The keyword checks run in order and the first match wins, so a name containing both the
         * system and service keywords opens type 1.
         */
        public void onClick(View v) {
            final String parentTypeName=feedbackBean.getParentTypeName();
            Intent intent=new Intent();
            if (parentTypeName.contains("系统")){
                intent.setClass(context,IssueDetailActivity.class);
                intent.putExtra("type",1);
            }else if (parentTypeName.contains("服务")){
                intent.setClass(context,IssueDetailActivity.class);
                intent.putExtra("type",2);
            }else if (parentTypeName.contains("其他")){
                intent.setClass(context,IssueDetailActivity.class);
                intent.putExtra("type",3);
            }else if (parentTypeName.contains("产品")){
                intent.setClass(context,SubmitIssueActivity.class);
                intent.putExtra("type", feedbackBean.getTemplateViewId());
                intent.putExtra("type_id",0);
                intent.putExtra("title", "反馈详情");
            }else {
                return;
            }
            // Reached only after a route is chosen; the id is saved as text under "feedback_id"
            // before the screen starts.
            PreferencesUtil.getInstance().setStringValueAndCommit("feedback_id",feedbackBean.getFeedbackId()+"");
            context.startActivity(intent);
        }
    }

    /**
     * Formats a millisecond timestamp as year-month-day hour:minute:second in the default time
     * zone, using a new SimpleDateFormat on each call.
     */
    public static String getdataString(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }
}
