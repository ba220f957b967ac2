/*
 * Shows map search results (Baidu PoiInfo) as RecyclerView rows of name and address, and reports a
 * tapped row's position and place to an optional listener. The adapter keeps the list reference it
 * is given rather than a copy. updateData swaps that reference and redraws every row. The listener
 * is looked up only when a row is tapped, so it can be set before or after rows are bound.
 */
package com.rennotia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.melsaro.biz.R;

import java.util.List;

/** Rows of places (name and address); a tap reports the place. */
public class PoiItemAdapter extends RecyclerView.Adapter<PoiItemAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports no rows and nothing is bound.
     */
    private List<PoiInfo> list;
    /**
     * Null until setOnItemClickListener is called; taps made while it is null are ignored.
     */
    private MyOnItemClickListener onItemClickListener;

    public PoiItemAdapter(List<PoiInfo> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent here.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PoiInfo poiInfo = list.get(position);
        holder.tv_name_poi.setText(poiInfo.name);
        holder.tv_address_poi.setText(poiInfo.address);
        // A new click listener is set on each bind, so a recycled row reports the position and
        // place of its latest bind only.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, poiInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /** Shows these places instead of the ones before. */
    public void updateData(List<PoiInfo> list) {
        this.list = list;
        // Redraws all rows, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyOnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface MyOnItemClickListener {
        void onItemClick(int position, PoiInfo poiInfo);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name_poi;
        TextView tv_address_poi;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_poi = itemView.findViewById(R.id.tv_name_poi);
            tv_address_poi = itemView.findViewById(R.id.tv_address_poi);
        }
    }
}
