/*
 * Shows a bottom-anchored dialog that lists cancellation reasons and reports the chosen one
 * together with a payment id. getInstance stores the reason list and payId in the arguments.
 * onCreateDialog sizes the window, reads those arguments back and fills the list. Tapping a row
 * stores it in beanResult, and the confirm button passes beanResult and payId to the listener
 * given through setListener. Confirming does nothing until a listener is set and a row has been
 * picked.
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.adapter.CancelOrderAdapter;
import com.rennotia.bean.Body;
import com.rennotia.bean.CancelBean;
import com.rennotia.utils.CancelOrderListener;

import java.util.List;

public class CancelOrderFragment extends DialogFragment {
    private RecyclerView mRecyclerView;
    private TextView tv_tip_delivery, tv_content_delivery;
    /**
     * Null until setListener is called. It is not kept in the arguments, so a re-created fragment
     * has no listener until one is set again.
     */
    private CancelOrderListener<CancelBean> mListener;
    private Body<CancelBean> infoBody;
    private String payId;
    /**
     * Holds the most recently tapped reason, or null before any tap. The confirm button ignores
     * taps while this is null.
     */
    private CancelBean beanResult;
    private LinearLayoutManager manager;
    private CancelOrderAdapter adapter;

    /**
     * Shared click handler that only reacts to the close icon.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close){
                dismiss();
            }
        }
    };
    public CancelOrderFragment() {
    }

    /**
     * Both values go into the arguments so that onCreateDialog can read them back under the same
     * keys. The body is stored with putSerializable, so it must be serializable.
     */
    public static CancelOrderFragment getInstance(Body<CancelBean> infoBody, String payId) {
        CancelOrderFragment fragment = new CancelOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", infoBody);
        bundle.putString("payId", payId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_cancel_order_layout);
        // Touching outside does not close the dialog, so it closes only through the close icon or
        // a successful confirm.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Divides before multiplying in integers. For example, a 1920 px display gives 640 * 2 =
        // 1280, and a 1000 px display gives 333 * 2 = 666.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 3 * 2;
        window.setAttributes(lp);

        mRecyclerView = dialog.findViewById(R.id.rv_layout);
        tv_tip_delivery = dialog.findViewById(R.id.tv_tip_delivery);
        dialog.findViewById(R.id.iv_close).setOnClickListener(listener);

        Bundle args = getArguments();
        // The key "data" must match the one written in getInstance. The cast is unchecked.
        infoBody = (Body<CancelBean>) args.getSerializable("data");
        payId =  args.getString("payId");

        // This runs after mRecyclerView has been looked up, because initAdapter attaches the
        // layout manager and adapter to it.
        initAdapter(infoBody.getBody());

        dialog.findViewById(R.id.tv_ok_delivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && beanResult != null){
                    mListener.onCancelOrder(beanResult, payId);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Builds a vertical list of reasons. Selection is tracked in two places: the adapter's flag
     * holds the highlighted position, and beanResult holds the matching bean.
     */
    private void initAdapter(List<CancelBean> list) {
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new CancelOrderAdapter(getActivity(), list);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CancelOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CancelBean bean, int position) {
                // Tapping the row that is already flagged changes nothing. Any other row moves the
                // flag and replaces beanResult.
                if (adapter.getFlag() != position){
                    adapter.setFlag(position);
                    beanResult = bean;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissAllowingStateLoss();
    }

    public void setListener(CancelOrderListener<CancelBean> listener) {
        mListener = listener;
    }



}
