/*
 * Describes one selectable clock face for FaceAdapter: the drawable to load, whether its row shows
 * the selection border, and a lock flag.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import com.dg.mecca.clock.islamic.livewallpaper.R;

public class ClockItem {

    public int imageResId = R.drawable.clock_1;
    public boolean selected = false;
    public boolean locked = false;

    public ClockItem(int imageResId, boolean selected, boolean locked) {
        this.imageResId = imageResId;
        this.selected = selected;
        this.locked = locked;
    }
}
