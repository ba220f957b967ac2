/*
 * Shows new goods as picture tiles in a RecyclerView, sizing each picture from a height and width
 * the caller supplies and loading it with Glide. Binding stores the item and the context on the
 * holder, and the click listener that the holder registered once reads them. A tap therefore
 * always acts on the item last bound to that holder. With no App.user the tap opens WorkActivity;
 * state 1 or 3 opens ApplyAnnalActivity; any other state opens GoodsDetailActivity with the item
 * attached.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.talletia.business.supply.bean.SupplyItem;
import com.rennotia.activity.ApplyAnnalActivity;
import com.rennotia.activity.GoodsDetailActivity;
import com.rennotia.activity.WorkActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeNewGoodsRvAdapter extends RecyclerView.Adapter<HomeNewGoodsRvAdapter.HomeNewGoodsRvViewHolder> {

    List<SupplyItem> supplyItems;
    private final Context        mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Both sizes stay 0 until setAdapterHw is called, so it must run before the first bind or the
     * pictures get zero size.
     */
    private int rv_home_newgoods_hight;
    private int rv_home_newgoods_width;

    public HomeNewGoodsRvAdapter(Context context, List<SupplyItem> supplyItems) {
        this.supplyItems = supplyItems;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public HomeNewGoodsRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.home_item_list_new_goods, parent, false);
        return new HomeNewGoodsRvViewHolder(view);
    }

    /**
     * Swaps in the new list reference and rebinds every visible tile.
     */
    public void refreshAdapter(List<SupplyItem> supplyItems) {
        this.supplyItems = supplyItems;
        notifyDataSetChanged();
    }

    public void  setAdapterHw(int h,int w){
        this.rv_home_newgoods_hight = h;
        this.rv_home_newgoods_width = w;
    }
    @Override
    public void onBindViewHolder(final HomeNewGoodsRvViewHolder holder, int position) {
        Log.e("HomeNewGoodsRvAdapter",supplyItems.get(position).getImgURL());
        ViewGroup.LayoutParams layoutParams = holder.img_home_item_list_newgoods.getLayoutParams();
        layoutParams.height = rv_home_newgoods_hight;
        // The tile is 30 percent of the supplied width. Multiplying before dividing keeps integer
        // precision: 1085 * 3 / 10 = 325, while 1085 / 10 * 3 would give 324.
        layoutParams.width = rv_home_newgoods_width*3/10;
        holder.img_home_item_list_newgoods.setLayoutParams(layoutParams);
        // This one-shot listener removes itself on its first callback and then only logs the
        // measured size, so it never changes the layout.
        holder.img_home_item_list_newgoods.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.img_home_item_list_newgoods.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = holder.img_home_item_list_newgoods.getHeight();//获取高度
                int width = holder.img_home_item_list_newgoods.getWidth();//获取宽度

                Log.e("height",height+"<----------height");
                Log.e("width",width+"<----------width");
            }
        });
        // The URL is trimmed so surrounding whitespace is not sent to the loader.
        Glide.with(mContext).load(supplyItems.get(position).getImgURL().trim()).into(holder.img_home_item_list_newgoods);
        // The click handler reads these two fields; without them it would use the empty
        // placeholder item and a null context.
        holder.supplyItem = supplyItems.get(position);
        holder.mContext = mContext;
    }

    @Override
    public int getItemCount() {return supplyItems == null ? 0 : supplyItems.size();}

    public static class HomeNewGoodsRvViewHolder extends RecyclerView.ViewHolder {
        ImageView    img_home_item_list_newgoods;

        /**
         * Starts as an empty item and is replaced on every bind.
         */
        SupplyItem supplyItem = new SupplyItem();
        Context mContext = null;
        HomeNewGoodsRvViewHolder(View itemView) {
            super(itemView);
            img_home_item_list_newgoods = itemView.findViewById(R.id.img_home_item_list_newgoods);

            //点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is attached once per holder rather than on each bind, which is
                    // why it reads the holder's fields instead of capturing a position.
                    if (App.user == null) {
                        Intent intent = new Intent(mContext, WorkActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        if (App.user.getState() == 1 || App.user.getState() == 3) {
                            Intent intent = new Intent(mContext, ApplyAnnalActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, GoodsDetailActivity.class);
                            intent.putExtra("item",supplyItem);
                            mContext.startActivity(intent);
                        }
                    }
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }
    }
}
