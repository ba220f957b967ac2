package com.rennotia.adapter;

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
 * A row of photos, each with a delete mark, then an add tile. Taps go to the listener with the
 * photo's index and an action: 0 add, 1 delete, 2 preview.
 */
public class TakePhotoAdapter extends RecyclerView.Adapter<TakePhotoAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int index, int action);
    }

    private final Context context;
    private List<String> list;
    private OnItemClickListener listener;

    public TakePhotoAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void updataAdapter(List<String> list) {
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
        if (add) {
            holder.picture.setImageResource(R.drawable.add_picture);
        } else {
            Glide.with(context).load(list.get(position)).placeholder(R.drawable.ic_new_empty).into(holder.picture);
        }
        holder.delete.setVisibility(add ? View.GONE : View.VISIBLE);
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, add ? 0 : 2);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, 1);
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
