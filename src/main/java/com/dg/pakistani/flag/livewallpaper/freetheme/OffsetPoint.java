/*
 * Carries an x and y offset as floats in package-private fields that stay mutable after
 * construction.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

public class OffsetPoint {
    float offsetX;
    float offsetY;
    public OffsetPoint(float offsetX, float offsetY){
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
