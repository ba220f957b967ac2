/*
 * Lets the user pick a feedback category, attach up to three photos and submit a description. The
 * left list shows top-level categories fetched from the server. Selecting one loads its child
 * categories into a two-column grid, and tapping a child opens SubmitIssueActivity. Photos go
 * through ImageUploadUtil, and uploadImageHandler turns each returned object key into img1_url to
 * img3_url according to img_num. submit() posts type_id, the trimmed description and the image
 * URLs as a JSON array string, then finishes the host activity on success.
 */
package com.rennotia.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.ImageUploadUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.PreferencesUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.ToastManager;
import com.melsaro.biz.utils.Util;
import com.melsaro.biz.widget.RoundedImageView;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.rennotia.activity.SubmitIssueActivity;
import com.rennotia.adapter.RightIssueGoodAdapter;
import com.rennotia.bean.IssueBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IssueGoodFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ListView lv_left_type_good_issue;
    private RecyclerView rcv_right_type_issue_good;
    private List<IssueBean> left_type = new ArrayList<>();
    private List<IssueBean> right_type = new ArrayList<>();
    /**
     * Position of the highlighted row in left_type. It starts at 0 because the first category is
     * selected automatically once the list loads.
     */
    private int index = 0;
    private LeftAdapter leftAdapter = null;
    private RightIssueGoodAdapter rightAdapter = null;
    private Dialog dialog;
    private LinearLayout ll_kong_empty;
    private EditText et_specific_description_submit_issue;
    private TextView tv_submit_issue_submit;
    private TextView tv_num_submit_issue;
    private ImageView iv_img1_submit_issue, iv_img2_submit_issue, iv_img3_submit_issue;
    /**
     * Photo slot (1 to 3) the user last tapped, or 0 before any tap. It decides where the next
     * preview and uploaded URL go.
     */
    private int img_num = 0;
    private Dialog uploadDialog;
    /**
     * Full URLs of uploaded photos per slot. Each stays null until an upload for that slot
     * succeeds, and creatImageUrl reads them.
     */
    private String img1_url, img2_url, img3_url;
    /**
     * Category id sent by submit(). It is set from the first category on load and updated on each
     * left-row tap.
     */
    private int type_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view is detached from its old parent so the framework can attach it again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

        } else {
            view = inflater.inflate(R.layout.fragment_issue_good, container, false);
            // Views and network loading are set up only on first inflation, so returning with the
            // cached view does not refetch the categories.
            initView();
            getLeftTypeData();
        }

        return view;
    }

    private void initView() {
        et_specific_description_submit_issue = view.findViewById(R.id.et_specific_description_submit_issue);
        tv_submit_issue_submit = view.findViewById(R.id.tv_submit_issue_submit);
        tv_submit_issue_submit.setOnClickListener(this);
        uploadDialog = DialogUtil.createLoadingDialog(getActivity(), "正在上传...");
        tv_num_submit_issue = view.findViewById(R.id.tv_num_submit_issue);
        iv_img1_submit_issue = view.findViewById(R.id.iv_img1_submit_issue);
        iv_img2_submit_issue = view.findViewById(R.id.iv_img2_submit_issue);
        iv_img3_submit_issue = view.findViewById(R.id.iv_img3_submit_issue);
        iv_img1_submit_issue.setOnClickListener(this);
        iv_img2_submit_issue.setOnClickListener(this);
        iv_img3_submit_issue.setOnClickListener(this);

        // This query dialog is shown right away. It is dismissed by the category request
        // callbacks, whether they succeed, fail or hit a parse error.
        dialog = DialogUtil.createLoadingDialog(getContext(), "正在查询...");
        lv_left_type_good_issue = view.findViewById(R.id.lv_left_type_good_issue);
        rcv_right_type_issue_good = view.findViewById(R.id.rcv_right_type_issue_good);
        ll_kong_empty = view.findViewById(R.id.ll_kong_empty);
        leftAdapter = new LeftAdapter();
        dialog.show();
        lv_left_type_good_issue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                type_id = left_type.get(position).getId();
                if (position < 0 || position >= left_type.size()) {
                    return;
                } else {
                    // Tapping the already highlighted row does nothing. Otherwise the highlight
                    // moves and the right grid reloads for the new category.
                    if (position != index && leftAdapter != null) {
                        index = position;
                        leftAdapter.notifyDataSetChanged();
                        getRightTypeData("" + left_type.get(index).getId());
                    }
                }
            }
        });

    }

    /**
     * Handles upload results on the looper of the thread that created the fragment. Message what 1
     * carries the object key, and what 0 is ignored.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    ToastManager.showShortText(getContext(), "图片上传成功");
                    // img_num is read when the message is handled, not when the upload began, so
                    // the key goes to the slot selected at that moment. A fixed base URL is
                    // prefixed to the key.
                    if (img_num == 1) {
                        img1_url = "http://oss-bucket.example/" + msg.obj;
                    } else if (img_num == 2) {
                        img2_url = "http://oss-bucket.example/" + msg.obj;
                    } else if (img_num == 3) {
                        img3_url = "http://oss-bucket.example/" + msg.obj;
                    }
                    break;
            }
        }
    };

    /**
     * Shows the upload dialog, starts the upload and immediately shows the bitmap as the preview
     * of slot img_num. The preview is set whether or not the upload later succeeds. A null bitmap
     * does nothing.
     */
    public void uploadImage(Bitmap bitmap) {
        if (bitmap != null) {
            uploadDialog.show();
            try {
                ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
                    @Override
                    public void onSuccess(String objectKey) {
                        // Only the object key is passed on, and the handler builds the full URL
                        // from it.
                        Log.e("上传成功", objectKey);
                        uploadDialog.dismiss();
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = objectKey;
                        uploadImageHandler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(String objectKey, OSSException ossException) {
                        // A failed upload only logs and closes the dialog. The slot's URL is left
                        // unchanged, so any earlier URL for that slot is kept.
                        Log.e("商品图片上传失败,请重新上传!", objectKey);
                        uploadDialog.dismiss();
                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {
                    }
                });
            } catch (Exception e) {
                // If starting the upload throws, the dialog is closed here so it does not stay on
                // screen.
                e.printStackTrace();
                uploadDialog.dismiss();
            }
            setImageBitmap(bitmap);
        }
    }

    /**
     * Filling a slot reveals the next one, so slots appear one at a time: slot 1 shows slot 2, and
     * slot 2 shows slot 3. The counter shows img_num, for example "2/3" after slot 2, not how many
     * uploads succeeded.
     */
    private void setImageBitmap(Bitmap b) {
        if (img_num == 1) {
            iv_img1_submit_issue.setImageBitmap(b);
            iv_img2_submit_issue.setVisibility(View.VISIBLE);
        } else if (img_num == 2) {
            iv_img2_submit_issue.setImageBitmap(b);
            iv_img3_submit_issue.setVisibility(View.VISIBLE);
        } else if (img_num == 3) {
            iv_img3_submit_issue.setImageBitmap(b);
        }
        tv_num_submit_issue.setText(img_num + "/3");
    }

    private class LeftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reports 0 rows while left_type is null, so the list can be drawn before any data
            // arrives.
            return left_type == null ? 0 : left_type.size();
        }

        @Override
        public Object getItem(int position) {
            return left_type.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_left_type_good_issue_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_name_left_issue_type = convertView.findViewById(R.id.tv_name_left_issue_type);
                viewHolder.riv_check_mark_left_issue_type = convertView.findViewById(R.id.riv_check_mark_left_issue_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_name_left_issue_type.setText(left_type.get(position).getName());
            // Rows are recycled, so both branches must set the colour and mark, or a reused row
            // would keep an old highlight. INVISIBLE keeps the mark's space so text stays aligned.
            if (position == index) {
                viewHolder.tv_name_left_issue_type.setTextColor(getResources().getColor(R.color.app_color));
                viewHolder.riv_check_mark_left_issue_type.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_name_left_issue_type.setTextColor(getResources().getColor(R.color.font_color_66));
                viewHolder.riv_check_mark_left_issue_type.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    private class ViewHolder {
        TextView tv_name_left_issue_type;//左边商品类型
        RoundedImageView riv_check_mark_left_issue_type;//选中红点
    }

    public static IssueGoodFragment newInstance() {
        return new IssueGoodFragment();
    }

    private void getLeftTypeData() {
        // Same endpoint as getRightTypeData with the pid fixed to "4". The right list passes a
        // chosen left id as pid, so the two lists are parent and child levels.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("pid", "4");
        params.put("page", "1");
        params.put("row", "1000");
        new BaseClient().otherHttpRequest("http://203.0.113.10:8604/feedback/getFeedBackTypes.do", params, new Response() {
            @Override
            public void onFailure(HttpException err, String msg) {
                ToastManager.showShortText(getContext(), "获取产品类别失败");
                dialog.dismiss();
            }
            @Override
            public void onSuccess(Object obj) {
                Log.e("left_type", obj.toString() + " ");
                dialog.dismiss();
                try {
                    JSONObject re = new JSONObject(obj.toString());
                    // Only code "1" counts as success, and the category list is parsed from
                    // response.body.
                    if ("1".equals(re.optString("code"))) {
                        JSONObject response = re.getJSONObject("response");
                        left_type = JsonUtil.getBodyList(response.toString(), "body", new TypeToken<List<IssueBean>>() {
                        });
                        // With no categories the adapter is never attached, so the left list stays
                        // blank and no right request is made.
                        if (left_type == null || left_type.size() <= 0) {
                            return;
                        } else {
                            // The first category becomes the selected type, matching index 0, and
                            // its children are requested at once.
                            type_id = left_type.get(0).getId();
                            lv_left_type_good_issue.setAdapter(leftAdapter);
                            getRightTypeData("" + left_type.get(0).getId());
                        }
                    } else {
                        ToastManager.showShortText(getContext(), re.getString("msg"));
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each photo slot records its number before opening the picker, so a later uploadImage
        // call fills that slot.
        switch (v.getId()) {
            case R.id.iv_img1_submit_issue:
                img_num = 1;
                Util.showSelectPhoto1(getActivity());
                break;
            case R.id.iv_img2_submit_issue:
                img_num = 2;
                Util.showSelectPhoto1(getActivity());
                break;
            case R.id.iv_img3_submit_issue:
                img_num = 3;
                Util.showSelectPhoto1(getActivity());
                break;
            case R.id.tv_submit_issue_submit:
                submit();
                break;
        }
    }

    /**
     * 右边的数据
     */
    private void getRightTypeData(String id) {
        // pid is the selected left category's id, so the response holds that category's children.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("pid", id);
        params.put("page", "1");
        params.put("row", "1000");
        new BaseClient().otherHttpRequest("http://203.0.113.10:8604/feedback/getFeedBackTypes.do", params, new Response() {
            @Override
            public void onFailure(HttpException err, String msg) {
                ToastManager.showShortText(getContext(), "获取产品类别失败");
                dialog.dismiss();
            }
            @Override
            public void onSuccess(Object obj) {
                Log.e("right_type", obj.toString() + " ");
                dialog.dismiss();
                try {
                    JSONObject re = new JSONObject(obj.toString());
                    if ("1".equals(re.optString("code"))) {
                        JSONObject response = re.getJSONObject("response");
                        // The old list object is cleared before the field is replaced by the newly
                        // parsed list.
                        if (right_type != null) {
                            right_type.clear();
                        }
                        right_type = JsonUtil.getBodyList(response.toString(), "body", new TypeToken<List<IssueBean>>() {
                        });
                        // With no children the empty placeholder replaces the grid. The adapter is
                        // left untouched.
                        if (right_type == null || right_type.size() <= 0) {
                            ll_kong_empty.setVisibility(View.VISIBLE);

                            rcv_right_type_issue_good.setVisibility(View.GONE);
                            return;
                        } else {
                            ll_kong_empty.setVisibility(View.GONE);
                            rcv_right_type_issue_good.setVisibility(View.VISIBLE);
                            setRightAdapter();
                        }
                    } else {
                        ToastManager.showShortText(getContext(), re.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void setRightAdapter() {
        // The first result creates the adapter and a vertical two-column grid. Later results reuse
        // it through updataAdapter.
        if (rightAdapter == null) {
            rightAdapter = new RightIssueGoodAdapter(getContext(), right_type);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            rcv_right_type_issue_good.setLayoutManager(gridLayoutManager);
            rcv_right_type_issue_good.setAdapter(rightAdapter);
        } else {
            //更新数据
            rightAdapter.updataAdapter(right_type);
        }
        // The listener is set on every call, replacing the previous one.
        rightAdapter.setOnItemClickListener(new RightIssueGoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IssueBean s) {
                // A fixed value is stored under feedback_id before the child's name, type and id
                // are passed as extras.
                PreferencesUtil.getInstance().setStringValueAndCommit("feedback_id", "sss");
                Intent intent = new Intent(getContext(), SubmitIssueActivity.class);
                intent.putExtra("title", s.getName());
                intent.putExtra("type", s.getType());
                intent.putExtra("type_id", s.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the img parameter as a JSON array string of the non-empty slot URLs. For example,
     * with slots 1 and 2 set the buffer becomes ["u1","u2", and the trailing comma is then
     * removed, giving ["u1","u2"].
     */
    private String creatImageUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (img1_url == null || "".equals(img1_url)) {

        } else {
            sb.append("\"");
            sb.append(img1_url);
            sb.append("\",");
        }
        if (img2_url == null || "".equals(img2_url)) {

        } else {
            sb.append("\"");
            sb.append(img2_url);
            sb.append("\",");
        }
        if (img3_url == null || "".equals(img3_url)) {

        } else {
            sb.append("\"");
            sb.append(img3_url);
            sb.append("\",");
        }
        // Removes the trailing comma after the last URL; with no URL the result is [].
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * userId comes from App.user, which must be set before submitting. typeId is the selected left
     * category, not the child tapped in the grid.
     */
    private void submit() {
        // Only URLs of successful uploads are included, so photos that failed to upload are left
        // out.
        submit(getActivity(), type_id, et_specific_description_submit_issue.getText().toString().trim(), creatImageUrl());
    }

    /**
     * Sends a feedback of category type_id with its text and its pictures as a JSON list; an
     * accepted one closes activity. SubmitIssueActivity sends its form through it too.
     */
    public static void submit(final Activity activity, int type_id, String content, String img) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("typeId", type_id);
        params.put("content", content);
        params.put("img", img);
        params.put("source", "android拓展版");
        params.put("version", Util.getVersion(activity));
        new BaseClient().otherHttpRequest("http://203.0.113.10:8604/feedback/applyFeedback.do", params, new Response() {
            @Override
            public void onFailure(HttpException err, String msg) {
                Log.e("onFailure", msg + " ");
                ToastManager.showShortText(activity, "反馈提交失败");
            }

            @Override
            public void onSuccess(Object obj) {
                Log.e("obj", obj.toString() + " ");
                try {
                    JSONObject re = new JSONObject(obj.toString());
                    // getString throws when code is missing, and that case is only logged. On code
                    // "1" the host activity is finished, closing the form.
                    if ("1".equals(re.getString("code"))) {
                        ToastManager.showShortText(activity, "反馈已提交");
                        activity.finish();
                    } else {
                        ToastManager.showShortText(activity, re.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
