/*
 * Renders unpaid store orders as list rows and lets the user call the customer, cancel the order,
 * convert it to a phone order, or open its detail screen. getView fills a recycled ViewHolder from
 * list.get(position) and attaches new click listeners that capture that position. The cancel and
 * convert actions first ask for confirmation, then send a request through the shared BaseClient
 * while the shared loading dialog is showing. On success the order at the captured index is
 * removed from the shared list and notifyDataSetChanged redraws the rows. Every confirmation
 * dialog is stored in the one tipsDialog field, so each OK handler dismisses whichever dialog was
 * built last.
 */
package com.melsaro.biz.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.order.UnpayOrderDetailActivity;
import com.melsaro.biz.domain.StoreOrder;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.CustomDialog;
import com.melsaro.biz.widget.CustomListView;
import com.melsaro.biz.widget.alertDialog.NiftyDialogBuilder;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class UnpayOrderAdapter extends BaseGenericAdapter<StoreOrder> {
    /**
     * Kept as an Activity rather than a plain Context because getView needs getLayoutInflater and
     * the listeners start activities from it.
     */
    private Activity mContext;
    /**
     * Overwritten by every phone, convert or cancel click; the inner OK handlers read this field
     * to dismiss the dialog they belong to.
     */
    private NiftyDialogBuilder tipsDialog;
    private BaseClient client;
    private Dialog loadingDialog;

    public UnpayOrderAdapter(Activity mContext, List<StoreOrder> list) {
        super(mContext, list);
        this.mContext = mContext;
        // One client and one loading dialog are created per adapter and shared by the convert and
        // cancel requests of every row.
        client = new BaseClient();
        loadingDialog = DialogUtil.createLoadingDialog(mContext, "请稍等");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when the list has none to recycle; its ViewHolder is stored
        // as the tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(
                    R.layout.listitem_order_list, parent, false);
            holder = new ViewHolder();
            // 初始化itemView
            holder.title = convertView.findViewById(R.id.title);
            holder.tv_state = convertView.findViewById(R.id.tv_state);
            holder.orderId = convertView.findViewById(R.id.orderId);
            holder.orderType = (TextView) convertView
                    .findViewById(R.id.orderType);
            holder.money = convertView.findViewById(R.id.money);
            holder.time = convertView.findViewById(R.id.time);
            holder.number = convertView.findViewById(R.id.number);
            holder.sendtime = convertView.findViewById(R.id.sendtime);
            holder.listview = convertView.findViewById(R.id.listview);
            holder.phone_btn = convertView.findViewById(R.id.phone_btn);
            holder.btn_left = convertView.findViewById(R.id.btn_left);
            holder.btn_right = convertView.findViewById(R.id.btn_right);
            holder.goToDetail = convertView.findViewById(R.id.gotoDetail);

            holder.sendMoney = convertView.findViewById(R.id.sendMoney);
            holder.card = convertView.findViewById(R.id.card);
            holder.score_money = (TextView) convertView
                    .findViewById(R.id.score_money);
            holder.linear_card = (LinearLayout) convertView
                    .findViewById(R.id.linear_card);
            holder.linear_score_money = (LinearLayout) convertView
                    .findViewById(R.id.linear_score_money);
            holder.ll_remark = convertView.findViewById(R.id.ll_remark);
            holder.tv_remark = convertView.findViewById(R.id.tv_remark);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Everything below runs on every bind, fresh or recycled, and overwrites whatever the
        // reused views held before.
        StoreOrder storeOrder = list.get(position);
        holder.title.setText(storeOrder.getTitle());
        // The state label is always the fixed unpaid text; the order's own fields are not
        // consulted for it.
        holder.tv_state.setText("未付款");
        // The order id view shows the pay id, while the network actions and the detail screen also
        // use getId.
        holder.orderId.setText(storeOrder.getPay_id());
        holder.sendMoney.setText("¥" + storeOrder.getDelivery_fee());
        float card = storeOrder.getCard();
        float score_money = storeOrder.getScore_money();
        // Optional discount rows become visible only for positive amounts; for example, a card
        // value of 5.5 shows "¥5.5", and 0 hides the row.
        if (card > 0) {
            holder.linear_card.setVisibility(View.VISIBLE);
            holder.card.setText("¥" + card);
        } else {
            holder.linear_card.setVisibility(View.GONE);
        }

        if (score_money > 0) {
            holder.linear_score_money.setVisibility(View.VISIBLE);
            holder.score_money.setText("¥" + score_money);
        } else {
            holder.linear_score_money.setVisibility(View.GONE);
        }
        // A "normal" order with sale_type 1 is labelled takeaway and shows a delivery time.
        // Otherwise, merchant source "2" gives a pickup label and pickup time, and any other
        // source gives an in-store label with a delivery time.
        holder.sendtime.setText("");
        if (storeOrder.getOrder_type().equals("normal")) {
            if (storeOrder.getSale_type() == 1){
                holder.orderType.setText("外卖订单");
                holder.sendtime.setText("   送餐时间：" + storeOrder.getTimeRemark());
            }else if (App.user.getMerchantSource().equals("2")) {
                holder.orderType.setText("自提");
                holder.sendtime.setText("   自提时间：" +  storeOrder.getTimeRemark());
            } else {
                holder.orderType.setText("门店");
                holder.sendtime.setText("   送餐时间：" +  storeOrder.getTimeRemark());
            }

        } else if (storeOrder.getOrder_type().equals("mobile")) {
            holder.orderType.setText("电话订单");
        } else if (storeOrder.getOrder_type().equals("direct_pay")) {
            holder.orderType.setText("当面付");
        }

        // The supermarket type is checked outside the chain above; it sets its own label and hides
        // the phone button. Every other type shows the phone button again, so a recycled row does
        // not keep it hidden.
        if (storeOrder.getOrder_type().equals("supermarket")) {
            holder.orderType.setText("社区Pad订单");
            holder.phone_btn.setVisibility(View.GONE);
        } else {
            holder.phone_btn.setVisibility(View.VISIBLE);
        }
        holder.money.setText(storeOrder.getTotalMoney());
        holder.time.setText(storeOrder.getCreate_time());

        // A null or empty order number is shown as the "none" text; any other value is shown as it
        // is.
        if (storeOrder.getOrder_num() == null || "".equals(storeOrder.getOrder_num())) {
            holder.number.setText("无");
        } else {
            holder.number.setText("" + storeOrder.getOrder_num());
        }
        // Supermarket rows hide both action buttons. Other rows show only the right button, as
        // cancel; the left convert button is labelled and styled but kept hidden.
        if ("supermarket".equals(storeOrder.getOrder_type())) {
            holder.btn_left.setVisibility(View.GONE);
            holder.btn_right.setVisibility(View.GONE);
        } else {

            holder.btn_left.setVisibility(View.GONE);//转电话
            holder.btn_right.setVisibility(View.VISIBLE);
            holder.btn_left.setText("转电话订单");
            holder.btn_left.setTextColor(mContext.getResources().getColor(
                    R.color.gray));
            holder.btn_left.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.button_white));
            holder.btn_right.setText("取消订单");
        }
        // A null detail list is replaced by an empty one, so the nested list of a recycled row
        // does not keep the previous order's items.
        if (storeOrder.getMerchantOrderDetail() != null) {
            holder.listview.setAdapter(new OrderListListAdapter(context, storeOrder.getMerchantOrderDetail()));
        } else {
            holder.listview.setAdapter(new OrderListListAdapter(context, new ArrayList<>()));
        }
        // The remark row is made visible only for a non-null, non-empty remark.
        if (storeOrder.getRemark() != null && !storeOrder.getRemark().equals("")) {
            holder.ll_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(storeOrder.getRemark());
        } else {
            holder.ll_remark.setVisibility(View.GONE);
        }

        // New listeners are made on every bind so they capture this row's current position and
        // replace those from the view's earlier use.
        holder.btn_right.setOnClickListener(new onCancelButtonClick(position));
        holder.btn_left.setOnClickListener(new onTurnOrderButtonClick(position));
        holder.phone_btn.setOnClickListener(new onPhoneButtonClick(position));
        holder.goToDetail.setOnClickListener(new onDetailClick(position));
        return convertView;
    }

    /**
     * Caches the row's child views so getView looks each one up only once per inflated row.
     */
    private class ViewHolder {
        private TextView title;
        private TextView tv_state;
        private TextView orderId;
        private TextView orderType;
        private TextView money;
        private TextView time;
        private TextView number;
        private TextView sendtime;
        private CustomListView listview;
        private Button phone_btn;
        private Button btn_left;
        private Button btn_right;
        private TextView sendMoney;
        private TextView card;
        private TextView score_money;
        private LinearLayout linear_card;
        private LinearLayout linear_score_money;
        private LinearLayout goToDetail;
        private LinearLayout ll_remark;
        private TextView tv_remark;
    }

    /**
     * Dials the mobile number of the order at the captured position after the user confirms.
     */
    private class onPhoneButtonClick implements View.OnClickListener {
        private int pos;

        public onPhoneButtonClick(int position) {
            this.pos = position;
        }

        @Override
        public void onClick(View view) {
            final String orderDetailPhone = list.get(pos).getMobile();
            // A number that is null, empty or the literal text "null" gets an error toast and no
            // dialog.
            if (orderDetailPhone == null || orderDetailPhone.equals("") || orderDetailPhone.equals("null")) {
                Toast.makeText(mContext, "电话信息错误", Toast.LENGTH_SHORT).show();
                return;
            }
            tipsDialog = CustomDialog.tipsDialog(mContext, "确定要拨打电话吗？\n" + orderDetailPhone,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tipsDialog.dismiss();
                            Intent intent;
                            // ACTION_DIAL opens the dialer with the number filled in; the number
                            // is read from the list again when OK is pressed.
                            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(pos).getMobile()));
                            mContext.startActivity(intent);
                        }
                    });
        }
    }

    /**
     * Asks the server to turn the order at the captured position into a phone order, then drops it
     * from this list.
     */
    private class onTurnOrderButtonClick implements View.OnClickListener {
        private int pos;

        public onTurnOrderButtonClick(int position) {
            this.pos = position;
        }

        @Override
        public void onClick(View view) {
            tipsDialog = CustomDialog.tipsDialog(mContext, "确定转为电话订单吗？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tipsDialog.dismiss();
                            // The loading dialog is shown before the request and dismissed in both
                            // callbacks, so it never stays up after a reply.
                            loadingDialog.show();
                            BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
                            StoreOrder storeOrder = list.get(pos);
                            // The request sends the order's id, not its pay id, under the key
                            // "orderId".
                            params.put("orderId", storeOrder.getId());
                            client.httpRequest(mContext,
                                    "http://203.0.113.21:8600/ci/orderController.do?updateOrderByPhoneOrder",
                                    params, new Response() {
                                @Override
                                public void onSuccess(Object arg) {
                                    loadingDialog.dismiss();
                                    // Removal is by the index captured at bind time, and
                                    // notifyDataSetChanged then re-binds the remaining rows with
                                    // their new positions.
                                    list.remove(pos);
                                    notifyDataSetChanged();
                                    Toast.makeText(mContext, "处理成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(HttpException error,
                                                      String msg) {
                                    loadingDialog.dismiss();
                                    // On failure the list is left unchanged and only an error
                                    // toast is shown.
                                    Toast.makeText(mContext, "转单异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Cancels the unpaid order at the captured position on the server after confirmation, then
     * removes it from the list.
     */
    private class onCancelButtonClick implements View.OnClickListener {
        private int pos;

        public onCancelButtonClick(int position) {
            this.pos = position;
        }

        @Override
        public void onClick(View view) {
            tipsDialog = CustomDialog.tipsDialog(mContext, "确定取消吗？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tipsDialog.dismiss();
                            loadingDialog.show();
                            BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
                            StoreOrder storeOrder = list.get(pos);
                            // The request sends the order id under "order_id" and the action name
                            // "cancelUnpayOrder" under "ids".
                            params.put("order_id", storeOrder.getId());
                            params.put("ids", "cancelUnpayOrder");
                            client.httpRequest(mContext, "http://203.0.113.21:8600/controller.do?execute",
                                    params, new Response() {
                                @Override
                                public void onSuccess(Object arg) {
                                    loadingDialog.dismiss();
                                    list.remove(pos);
                                    notifyDataSetChanged();
                                    Toast.makeText(mContext, "处理成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(HttpException error,
                                                      String msg) {
                                    loadingDialog.dismiss();
                                    Toast.makeText(mContext, "取消异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Opens the unpaid order detail screen for the row's order.
     */
    private class onDetailClick implements View.OnClickListener {
        private int pos;

        public onDetailClick(int position) {
            this.pos = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, UnpayOrderDetailActivity.class);
            // The extras are read from the list when clicked, under the keys "orderid", "payid"
            // and "mobile".
            intent.putExtra("orderid", list.get(pos).getId());
            intent.putExtra("payid", list.get(pos).getPay_id());
            intent.putExtra("mobile", list.get(pos).getMobile());
            mContext.startActivity(intent);
        }

    }

}
