/*
 * Builds each item in code as a CENTER_CROP ImageView with a right margin of dimen dp_12 and loads
 * its URL into it with Glide. getItemCount caps how many are shown, so only the first max URLs of
 * the list appear. refreshData swaps in a new list and redraws it.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melsaro.biz.R;

import java.util.List;

/**
 * A row of square pictures imgWidth pixels wide, at most max of them; a tap reports the picture
 * with the adapter's type (1: open it).
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private final Context context;
    private List<String> list;
    /**
     * Fixed for the adapter and passed with every tap, so one listener can serve several adapters.
     */
    private final int type;
    private final int max;
    private final int imgWidth;
    private OnItemClickListener onItemClickListener;

    public PhotoAdapter(Context context, List<String> list, int type, int max, int imgWidth) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.max = max;
        this.imgWidth = imgWidth;
    }

    /**
     * Replaces the held list instead of adding to it.
     */
    public void refreshData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(imgWidth, imgWidth);
        // The margin spaces each picture from the next one.
        params.rightMargin = (int) context.getResources().getDimension(R.dimen.dp_12);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String url = list.get(position);
        // A failed load shows bg_error_img.
        Glide.with(context).load(url).error(R.drawable.bg_error_img).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(url, position, type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; otherwise the count is min(size, max), so 5 URLs with max 3
        // give 3.
        return list == null ? 0 : Math.min(list.size(), max);
    }

    /**
     * Holds no fields, because the item view is itself the ImageView that onBindViewHolder casts
     * and loads.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item, int position, int type);
    }
}
