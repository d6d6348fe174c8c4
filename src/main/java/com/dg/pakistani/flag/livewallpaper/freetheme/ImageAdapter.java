/*
 * Supplies a fixed set of 18 drawable pictures to an AdapterView, one ImageView per position, in
 * the order of resourceIds.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dg.mecca.clock.islamic.livewallpaper.R;

public class ImageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Position n shows resourceIds[n], so the array order is the on-screen order and the array
     * length is the item count.
     */
    private Integer[] resourceIds = {
            R.drawable.koi_fish,
            R.drawable.flower_clock,
            R.drawable.aquarium,
            R.drawable.luxury_clock,
            R.drawable.leaf,
            R.drawable.autumn,
            R.drawable.beach2,
            R.drawable.golden_clock,
            R.drawable.army_clock,
            R.drawable.nature,
            R.drawable.usa_clock,
            R.drawable.space,
            R.drawable.beach,
            R.drawable.pakistan_clock,
            R.drawable.india_clock,
            R.drawable.mushroom_lwp,
            R.drawable.pet,
            R.drawable.rooster,
    };

    public ImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return resourceIds.length;
    }

    /**
     * Positions are the only handle on a picture, because getItem returns null and getItemId
     * returns 0 for every position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position,
                        View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(context);
            // Padding is in pixels and is set only when a view is created. Recycled views keep
            // that padding and only get a new image below.
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(resourceIds[position]);
        return imageView;
    }

}
