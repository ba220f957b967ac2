package com.melsaro.biz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melsaro.biz.R;

import java.util.List;

/**
 * A row of photos, each with a delete mark, then an add tile. Taps go to the listener with an
 * action: 0 add, 1 a photo (to preview it), 2 its delete mark.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String url, int position, int action);
    }

    private final Context context;
    private List<String> list;
    private OnItemClickListener listener;

    /** type is the kind of screen showing the photos; every kind may add and delete them. */
    public PictureAdapter(Context context, List<String> list, int type) {
        this.context = context;
        this.list = list;
    }

    public void refreshData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final boolean add = position == list.size();
        final String url = add ? null : list.get(position);
        if (add) {
            holder.picture.setImageResource(R.drawable.add_picture);
        } else {
            Glide.with(context).load(url).placeholder(R.drawable.ic_new_empty).into(holder.picture);
        }
        holder.delete.setVisibility(add ? View.GONE : View.VISIBLE);
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(url, position, add ? 0 : 1);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(url, position, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_picture);
            delete = itemView.findViewById(R.id.iv_delete_picture);
        }
    }
}
