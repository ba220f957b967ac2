/*
 * Base of photo strips: the list of image paths is followed by one extra add tile, so the adapter
 * has list.size() + 1 items. onBindViewHolder tells the tile from the photos by position, loads
 * photos with Glide and routes taps to the subclass's onPictureClick and onDeleteClick.
 */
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

/** A row of photos, each with a delete mark, then an add tile; the subclass hands the taps on. */
public abstract class PhotoRowAdapter extends RecyclerView.Adapter<PhotoRowAdapter.ViewHolder> {
    private final Context context;
    /**
     * Protected so subclasses can swap it; the item count follows whatever list is set.
     */
    protected List<String> list;

    protected PhotoRowAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /** A tap on the add tile (add) or on the photo at position. */
    protected abstract void onPictureClick(int position, boolean add);

    /** A tap on the delete mark of the photo at position. */
    protected abstract void onDeleteClick(int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With two photos, positions 0 and 1 are photos and position 2 is the add tile.
        final boolean add = position == list.size();
        if (add) {
            holder.picture.setImageResource(R.drawable.add_picture);
        } else {
            Glide.with(context).load(list.get(position)).placeholder(R.drawable.ic_new_empty).into(holder.picture);
        }
        // The add tile has no photo to delete, so its mark is hidden; a later bind of a photo to
        // the same holder shows it again.
        holder.delete.setVisibility(add ? View.GONE : View.VISIBLE);
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPictureClick(position, add);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra item is the add tile, so an empty list still shows that tile alone.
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
