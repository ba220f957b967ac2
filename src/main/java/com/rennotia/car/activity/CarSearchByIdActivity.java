/*
 * Screen that lists car models or series for one chosen car and lets the user open a goods page
 * for one of them. initView reads the launch extras, titles the bar with carName, then either
 * fetches models by carId for type 1, fetches series by key and brand for type 2, or closes for
 * any other type. Both callbacks parse the same plantList array into CarBrandBean entries and
 * append rows to rlayout_car_ll: an entry with signal 2 becomes a titled group of child rows, any
 * other entry a single row. Tapping a row starts SupplyActivity2 with its key, signal, a combined
 * brand text, the logo and type 1.
 */
package com.rennotia.car.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.rennotia.activity.SupplyActivity2;
import com.rennotia.car.carbean.CarBrandBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarSearchByIdActivity extends BaseActivity implements View.OnClickListener{
    private LayoutInflater mInflater;
    /**
     * Loading dialog shared by both requests; it is shown before a request and dismissed in both
     * the success and the failure callback.
     */
    private Dialog dialog;
    /**
     * Container that receives every row built from a response; the code here only appends rows to
     * it, so each successful response adds to whatever is already shown.
     */
    private LinearLayout rlayout_car_ll;
    /**
     * signal, key and brand are read from the intent only for type 2, and key and brand are then
     * sent with the series request.
     */
    private int signal=0;
    private int key=0;
    private int carId;
    /**
     * Launch mode taken from the "type" extra: 1 loads models, 2 loads series, and anything else,
     * including a missing extra read as 0, finishes the activity.
     */
    private int type=0;
    private String brand="";
    /**
     * logo is passed on unchanged to SupplyActivity2; carName is the bar title and the first half
     * of the brand text for single rows.
     */
    private String logo = "";
    private String carName = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_car_search_by_id;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        mInflater = LayoutInflater.from(this);
        // Created once here and reused by both initDatas and getData.
        dialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        setLeftBack();
        rlayout_car_ll = findViewById(R.id.rlayout_car_ll);

        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);
        logo = intent.getStringExtra("logo");
        // The carName extra must be present, because trim is called on it directly.
        carName = intent.getStringExtra("carName").trim();
        setCenterTxt(carName);
        //车型搜索
        if (type == 1) {
            // carId falls back to 0 when the extra is missing, and that 0 is still sent as the id.
            carId = intent.getIntExtra("carId",0);
            initDatas();
        } else if (type == 2) {

            //品牌搜索
            signal= intent.getIntExtra("signal",0);
            brand = intent.getStringExtra("brand");
            key = intent.getIntExtra("key",0);
            getData();
        }else{
            // Any type other than 1 or 2 closes the screen without loading anything.
            finish();
        }
    }
    /*自动计算高度 解决scrollview中只显示一行item*/
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the list keeps its current height.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each item view is built fresh with no recycled view and measured with spec 0, which is
        // MeasureSpec UNSPECIFIED with size 0, so every row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // The height is the sum of the rows plus one divider between each pair: three rows of 40px
        // with a 2px divider give 120 + 2 * 2 = 124. With an empty adapter the loop adds nothing
        // and the result is minus one divider height.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    /**
     * 车辆车型获取
     */
    private void initDatas() {
                // The dialog is shown first so that either callback can dismiss it; a failure
                // dismisses it and shows a message.
                dialog.show();
                BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
                // Model search sends only the car id; the response is read the same way as in
                // getData.
                requestParams.put("id", carId);
                BaseClient client = new BaseClient();
                client.otherHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getCarsModels.do", requestParams, new Response() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog.dismiss();
                        ToastUtil.show(CarSearchByIdActivity.this, "加载失败");
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        dialog.dismiss();
                        try {
                            // A JSONException raised anywhere in this block ends in the 异常 toast;
                            // other exception types are not caught here.
                            JSONObject o = new JSONObject(obj.toString());
                            List<CarBrandBean> carBrandBeans = JsonUtil.getObj(o, "plantList", new TypeToken<List<CarBrandBean>>(){});
                             // A null or empty list shows 暂无数据 and adds no rows.
                             if (carBrandBeans != null && carBrandBeans.size()>0) {
                                 for (final CarBrandBean carBrandBean : carBrandBeans) {

                                     // Signal 2 marks an entry with sub-items: it gets a titled
                                     // block whose inner layout holds one tappable row per item,
                                     // so getItems must not return null for such entries.
                                     if(carBrandBean.getSignal()==2){

                                         // Inflating with the container as parent but attachToRoot
                                         // false gives the row the container's layout params and
                                         // returns the row itself, which addView then attaches
                                         // after it is filled.
                                         final View parentView = mInflater.inflate(R.layout.item_select_car_brand,rlayout_car_ll, false);
                                         TextView tv_brand_name = parentView.findViewById(R.id.tv_car_name);
                                         LinearLayout ll = parentView.findViewById(R.id.rlayout_car_item_ll);
                                         tv_brand_name.setText(carBrandBean.getName());
                                         // Loop variables are final so the anonymous click
                                         // listeners can capture them.
                                         for (final CarBrandBean carBrandItem : carBrandBean.getItems()) {
                                             View childView = mInflater.inflate(R.layout.item_select_car_brand_item, ll, false);
                                             TextView tv_name = childView.findViewById(R.id.tv_car_brand_name);
                                             ImageView iv_car_logo = childView.findViewById(R.id.car_logo);
                                             // The logo image in every row is hidden, so rows show
                                             // text only.
                                             iv_car_logo.setVisibility(View.GONE);
                                             tv_name.setText(carBrandItem.getName());
                                             tv_name.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     Intent mIntent = new Intent();
                                                     // Key and signal travel as String extras built by
                                                     // concatenation from whatever the getters return,
                                                     // and the brand text joins group and item names with
                                                     // a comma, so group A with item B gives "A,B".
                                                     mIntent.putExtra("carBrandKey", "" + carBrandItem.getKey());
                                                     mIntent.putExtra("carBrandSignal", "" + carBrandItem.getSignal());
                                                     mIntent.putExtra("brand", "" + carBrandBean.getName() + "," + carBrandItem.getName());
                                                     mIntent.putExtra("logo", logo);
                                                     // Every row opens SupplyActivity2 with type 1,
                                                     // whichever search mode led to this screen.
                                                     mIntent.putExtra("type", 1);
                                                     mIntent.setClass(CarSearchByIdActivity.this, SupplyActivity2.class);
                                                     startActivity(mIntent);
                                                 }
                                             });
                                             ll.addView(childView);
                                         }
                                         rlayout_car_ll.addView(parentView);
                                     }else {
                                         // Entries without signal 2 get one tappable row with no
                                         // sub-items.
                                         final View parentView = mInflater.inflate(R.layout.item_select_car_brand_item,rlayout_car_ll, false);
                                         TextView tv_name = parentView.findViewById(R.id.tv_car_brand_name);
                                         ImageView iv_car_logo = parentView.findViewById(R.id.car_logo);
                                         iv_car_logo.setVisibility(View.GONE);
                                         tv_name.setText(carBrandBean.getName());
                                         tv_name.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 Intent mIntent = new Intent();
                                                 mIntent.putExtra("carBrandKey", "" + carBrandBean.getKey());
                                                 mIntent.putExtra("carBrandSignal", "" + carBrandBean.getSignal());
                                                 // Here the brand text starts with this screen's
                                                 // carName instead of a group name, so carName X with
                                                 // entry Y gives "X,Y".
                                                 mIntent.putExtra("brand", "" +carName + "," + carBrandBean.getName());
                                                 mIntent.putExtra("logo", logo);
                                                 mIntent.putExtra("type", 1);
                                                 mIntent.setClass(CarSearchByIdActivity.this, SupplyActivity2.class);
                                                 startActivity(mIntent);
                                             }
                                         });
                                         rlayout_car_ll.addView(parentView);
                                     }
                                 }
                            } else {
                                 // Shown only when the parsed list is null or empty; a failed
                                 // request shows its own message.
                                 ToastUtil.show(CarSearchByIdActivity.this, "暂无数据");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(CarSearchByIdActivity.this, "异常");
                        }
                    }
                });
    }
    /**
     * 获取车系数据
     */
    private void getData() {
                // Same dialog handling as initDatas: shown here, dismissed in both callbacks.
                dialog.show();
                BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
                // Series search sends key and brand from the intent through postHttpRequest;
                // everything after parsing matches initDatas row for row.
                requestParams.put("key", key);
                requestParams.put("brand", brand);
                 BaseClient client = new BaseClient();
                client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getAgentDataStructure.do",
                        requestParams,
                        new Response() {

                            @Override
                            public void onFailure(HttpException e, String s) {
                                dialog.dismiss();
                                ToastUtil.show(CarSearchByIdActivity.this, "加载失败");
                            }

                            @Override
                            public void onSuccess(Object obj) {
                               dialog.dismiss();
                                try {
                                    JSONObject o = new JSONObject(obj.toString());
                                    List<CarBrandBean> carBrandBeans = JsonUtil.getObj(o, "plantList", new TypeToken<List<CarBrandBean>>(){});
                                    // A null or empty list shows 暂无数据 and leaves the container
                                    // unchanged.
                                    if (carBrandBeans != null && carBrandBeans.size() > 0) {
                                        for (final CarBrandBean carBrandBean : carBrandBeans) {
                                            // Signal 2 entries again become a group header with
                                            // child rows, so getItems must not return null for
                                            // them.
                                            if(carBrandBean.getSignal()==2){

                                                final View parentView = mInflater.inflate(R.layout.item_select_car_brand,rlayout_car_ll, false);
                                                TextView tv_brand_name = parentView.findViewById(R.id.tv_car_name);
                                                LinearLayout ll = parentView.findViewById(R.id.rlayout_car_item_ll);
                                                tv_brand_name.setText(carBrandBean.getName());
                                                for (final CarBrandBean carBrandItem : carBrandBean.getItems()) {
                                                    View childView = mInflater.inflate(R.layout.item_select_car_brand_item, ll, false);
                                                    TextView tv_name = childView.findViewById(R.id.tv_car_brand_name);
                                                    ImageView iv_car_logo = childView.findViewById(R.id.car_logo);
                                                    iv_car_logo.setVisibility(View.GONE);
                                                    tv_name.setText(carBrandItem.getName());
                                                    tv_name.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent mIntent = new Intent();
                                                            // Same extras as in initDatas: key and signal as
                                                            // strings, group and item names joined by a comma,
                                                            // type always 1.
                                                            mIntent.putExtra("carBrandKey", "" + carBrandItem.getKey());
                                                            mIntent.putExtra("carBrandSignal", "" + carBrandItem.getSignal());
                                                            mIntent.putExtra("brand", "" + carBrandBean.getName() + "," + carBrandItem.getName());
                                                            mIntent.putExtra("logo", logo);
                                                            mIntent.putExtra("type", 1);
                                                            mIntent.setClass(CarSearchByIdActivity.this, SupplyActivity2.class);
                                                            startActivity(mIntent);
                                                        }
                                                    });
                                                    ll.addView(childView);
                                                }
                                                rlayout_car_ll.addView(parentView);
                                            }else {
                                                final View parentView = mInflater.inflate(R.layout.item_select_car_brand_item,rlayout_car_ll, false);
                                                TextView tv_name = parentView.findViewById(R.id.tv_car_brand_name);
                                                ImageView iv_car_logo = parentView.findViewById(R.id.car_logo);
                                                iv_car_logo.setVisibility(View.GONE);
                                                tv_name.setText(carBrandBean.getName());
                                                tv_name.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent mIntent = new Intent();
                                                        mIntent.putExtra("carBrandKey", "" + carBrandBean.getKey());
                                                        mIntent.putExtra("carBrandSignal", "" + carBrandBean.getSignal());
                                                        // Single rows put carName before the entry name in
                                                        // the brand text.
                                                        mIntent.putExtra("brand", "" +carName + "," + carBrandBean.getName());
                                                        mIntent.putExtra("logo", logo);
                                                        mIntent.putExtra("type", 1);
                                                        mIntent.setClass(CarSearchByIdActivity.this, SupplyActivity2.class);
                                                        startActivity(mIntent);
                                                    }
                                                });
                                                rlayout_car_ll.addView(parentView);
                                            }
                                        }
                                    }else{
                                        ToastUtil.show(CarSearchByIdActivity.this, "暂无数据");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A JSONException here shows 数据异常, a different text from the
                                    // 异常 used in initDatas.
                                    ToastUtil.show(CarSearchByIdActivity.this, "数据异常");
                                }
                            }
                        });
    }

    /**
     * Required by View.OnClickListener but has no body; every row handles taps through its own
     * anonymous listener.
     */
    @Override
    public void onClick(View v) {

    }
}
