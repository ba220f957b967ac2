/*
 * Shows a merchant's help videos in a list that ends with a contact row, which can start a phone
 * call. initView builds the adapter over the shared videos list and sets the click handling, then
 * calls getDatas. getDatas posts the merchant id and session key and refills the list from the
 * JSON reply. Rows of type 1 use the phone layout and open a call dialog; other rows open
 * ShowVideoActivity with the item's video URL.
 */
package com.melsaro.biz.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.feedback.FeedMainActivity;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoListActivity extends com.talletia.business.base.BaseActivity {
    /**
     * Assigned by the generated view binder from R.id.mlist; it must be bound before initView
     * runs, because setAdapter is called on it there.
     */
    ListView listView;
    BaseAdapter adapter;
    /**
     * Backing list shared by the adapter, the click handler and getDatas; it is refilled in place,
     * so the adapter keeps reading the same list object.
     */
    List<Video> videos;
    BaseClient client;
    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("视频教程");
        setLeftBack();
        setRightTxt("常见问题");
        setRightListener(v-> startActivity(new Intent(this, FeedMainActivity.class)));
        client = new BaseClient();
        videos = new ArrayList<>();
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return videos.size();
            }

            @Override
            public Object getItem(int position) {
                return videos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                // ListView keeps one recycle pool per view type. With a count of 2, getType may
                // only return 0 or 1, because getItemViewType passes it through unchanged.
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return ((Video)getItem(position)).getType();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Video item = (Video) getItem(position);
                // Type 1 rows, such as the appended contact row, get the phone layout; every other
                // type gets the video layout.
                int resid = item.getType() == 1 ? R.layout.widget_video_phone : R.layout.widget_video;
                Holder holder;
                // A recycled convertView comes from the pool of the same view type, so it already
                // has the matching layout and a Holder in its tag.
                if(convertView == null){
                    convertView = View.inflate(VideoListActivity.this, resid, null);
                    holder = new Holder(convertView, true);
                    convertView.setTag(holder);
                }else{
                    holder = (Holder) convertView.getTag();
                }
                holder.tv_title.setText(item.getTitle());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Video item1 = videos.get(position);
            if (item1.getType() == 1) {
                // Without the CALL_PHONE grant the click only shows a toast and stops here; no
                // permission request is made.
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                    ToastUtil.showToast(this, "请先开启拨打电话权限");
                    return;
                }
                View takePhone = LayoutInflater.from(this).inflate(R.layout.dialog_take_callphone, null);
                ((TextView)takePhone.findViewById(R.id.title)).setText("是否联系客服？");
                Dialog dialog = DialogUtil.createDialog(this, takePhone);
                // Confirm closes the dialog and then hands the fixed support number to
                // Util.takePhone; cancel only closes the dialog.
                takePhone.findViewById(R.id.btn_sure).setOnClickListener(v -> {
                    dialog.cancel();
                    Util.takePhone(this, "000-00000000");
                });
                takePhone.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                    dialog.cancel();
                });
                dialog.show();
            }else {
                // Non-phone rows pass the item's video URL to ShowVideoActivity under the "url"
                // extra.
                startActivity(new Intent(this, ShowVideoActivity.class).putExtra("url", item1.getVideo()));
            }
        });
        getDatas();
    }

    void getDatas(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.putSessionKey();
        client.otherHttpRequest(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600/ci/payController/getVideoHelp.do", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject((String) o);
                    boolean success = jsonObject.optBoolean("success");
                    // A missing or false "success" reads as false through optBoolean, and the list
                    // keeps its previous contents.
                    if (success) {
                        Gson gson = new Gson();
                        // The list is cleared before parsing, so an exception while parsing or
                        // adding leaves it empty or partial; the catch still refreshes the adapter
                        // so the screen matches the list.
                        videos.clear();
                        List<Video> list1 = gson.fromJson(jsonObject.optString("list"), new TypeToken<List<Video>>(){}.getType());
                        videos.addAll(list1);
                        // The contact entry goes after the server items, so it is the last row
                        // after a successful load. For example, 3 server videos give 4 rows, with
                        // the contact row at position 3.
                        Video service = new Video();
                        service.setTitle("联系客服");
                        service.setType(1);
                        videos.add(service);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("z", "getVideoHelp", e);
                    adapter.notifyDataSetChanged();
                }
                Log.e("z", (String) o);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the client's message is shown and the list is not changed.
                ToastUtil.show(VideoListActivity.this, s, true);
            }
        });
        // Runs as soon as the request call returns; onSuccess refreshes the list again when the
        // reply is handled.
        adapter.notifyDataSetChanged();
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_video_list;
    }
    public static class Holder{
        public TextView tv_title;
        /**
         * Both row layouts must contain R.id.video_name, because the holder looks up the title
         * there for either type.
         */
        public Holder(View v, boolean isPhone){
            tv_title = v.findViewById(R.id.video_name);
        }
    }
    /**
     * Gson fills one of these by field name for each entry of the reply's "list" array; type
     * selects the row layout and the click action.
     */
    public static class Video{
        private String title;
        private String video;
        private int type;
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
