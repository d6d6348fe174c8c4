/*
 * Binds a list of ClockState items to RecyclerView rows, each row showing the item's level as a
 * drawable resource and its enabled flag in a check box. Taps on a row or on its check box go to
 * one registered listener together with the adapter position.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dg.mecca.clock.islamic.livewallpaper.R;

import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
    private List<ClockState> items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public class BackgroundViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView imageView;
        CheckBox checkBox;

        BackgroundViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            checkBox = itemView.findViewById(R.id.checkbox);
            // The check box and the whole row share this holder as their click handler, so either
            // tap reaches onItemClick, and the view argument tells which one was tapped.
            checkBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * The adapter keeps the caller's list itself rather than a copy, so changes to that list show
     * up only after the caller notifies the adapter.
     */
    public BackgroundAdapter(Context context, List<ClockState> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {
        ClockState item = this.items.get(position);
        holder.imageView.setImageResource(item.level);
        // Each bind sets the check state from item.enabled, so a recycled row shows the stored
        // flag and not a tap left over from an earlier item.
        holder.checkBox.setChecked(item.enabled);
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.background_row, parent, false);
        BackgroundViewHolder viewHolder = new BackgroundViewHolder(view);
        return viewHolder;
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
