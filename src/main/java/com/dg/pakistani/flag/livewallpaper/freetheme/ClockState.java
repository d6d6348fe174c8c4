/*
 * Pairs an integer level with an enabled flag; the empty constructor keeps 0 and false.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

public class ClockState {

    public int level = 0;
    public boolean enabled = false;

    public ClockState() { }

    public ClockState(int level, boolean enabled) {
        this.level = level;
        this.enabled = enabled;
    }
}
