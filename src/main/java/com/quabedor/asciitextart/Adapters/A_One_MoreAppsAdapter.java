/*
 * Binds a list of A_One_ImageUploadInfo to rows inflated from item_more_app. The row root must be
 * a TextView, since binding casts itemView to set the image name. Every row shares the one click
 * listener passed in, which can tell rows apart only through the position stored as the view tag.
 */
package com.quabedor.asciitextart.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabedor.asciitextart.Model.A_One_ImageUploadInfo;
import com.quabedor.asciitextart.R;

import java.util.List;

public class A_One_MoreAppsAdapter extends RecyclerView.Adapter<A_One_MoreAppsAdapter.ViewHolder> {
    private final Context context;
    private final List<A_One_ImageUploadInfo> list;
    private final View.OnClickListener onClickListener;

    public A_One_MoreAppsAdapter(Context context, List<A_One_ImageUploadInfo> list, View.OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).getImageName());
        // The activity's listener reads the position from the tag.
        holder.itemView.setTag(position);
        // Both the tag and the listener are set on every bind, because a recycled holder must
        // carry its new position.
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
