/*
 * Feeds a RecyclerView with one row per ClockItem. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder loads the item's drawable with Glide and shows the border only on selected
 * items. A tap on a row goes through FaceViewHolder.onClick to the listener given in
 * setOnFaceClickListener, with the row's adapter position. The adapter keeps the caller's list, so
 * the caller changes selection by editing the items and notifying the adapter.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dg.mecca.clock.islamic.livewallpaper.R;

import java.util.ArrayList;

public class FaceAdapter  extends RecyclerView.Adapter<FaceAdapter.FaceViewHolder> {

    private LayoutInflater inflater;
    /**
     * This is the caller's own list object; getItemCount reads its current size, so RecyclerView
     * sees edits only after a notify call.
     */
    private ArrayList<ClockItem> faces;
    private FaceAdapter.OnFaceClickListener clickListener;
    Context context;

    FaceAdapter(Context context, ArrayList<ClockItem> faces) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.faces = faces;
    }

    @Override
    public FaceAdapter.FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.face2_recyclerview_row, parent, false);
        return new FaceAdapter.FaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FaceAdapter.FaceViewHolder holder, int position) {

        ClockItem item = faces.get(position);
        // Glide loads the resource off the main thread and replaces any earlier request on the
        // same ImageView, so a recycled row doesn't show the old face.
        com.bumptech.glide.Glide.with(context).load(item.imageResId).into(holder.faceImage);
        // Both states are set because holders are reused: a row that showed a selected item would
        // otherwise keep its border. INVISIBLE keeps the border's layout space.
        holder.boundaryImage.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return faces.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class FaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView faceImage;
        ImageView lockImage;
        ImageView boundaryImage;

        FaceViewHolder(View itemView) {
            super(itemView);

            faceImage = (ImageView) itemView.findViewById(R.id.face2_recyclerview_row_imageView);
            boundaryImage = (ImageView) itemView.findViewById(R.id.face2_recyclerview_row_boundryImageView);
            lockImage = (ImageView) itemView.findViewById(R.id.face2_recyclerview_row_lockImageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is pending
            // or the item is being removed, and the listener receives that value as is.
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }

    }

    // allows clicks events to be caught
    void setOnFaceClickListener(FaceAdapter.OnFaceClickListener itemClickListener) {
        // Until a listener is set, taps on rows do nothing.
        this.clickListener = itemClickListener;
    }

    public interface OnFaceClickListener {
        void onItemClick(View view, int position);
    }
}
