/*
 * Shows the ten wallpaper backgrounds in a list with the current one marked. A tap stores the
 * chosen index in AppState, saves it through WallpaperSettings, sets needsRedraw and closes the
 * screen. Building the list rewrites the shared AppState.backgroundIndex for each row and then
 * puts it back, so nothing else may read that field while onCreate runs.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dg.mecca.clock.islamic.livewallpaper.R;

import java.util.ArrayList;

/**
 * Picker for the wallpaper background. A tap on a row or its box saves the choice, flags a redraw
 * and closes the screen.
 */
public class BackgroundActivity extends AppCompatActivity
        implements BackgroundAdapter.OnItemClickListener {

    public void onItemClick(View view, int position) {
        // backgroundIndex is 1-based (1..10), so row 0 is background 1.
        AppState.backgroundIndex = position + 1;
        // saveSettings takes only the context and writes from AppState, so the index must be set
        // first or the old one would be stored.
        WallpaperSettings.saveSettings(this);
        AppState.needsRedraw = true;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);

        // The rows come from WallpaperSettings.getBackgroundImage, so they show what the wallpaper
        // draws for each index. The current index is restored afterwards.
        int current = AppState.backgroundIndex;
        ArrayList<ClockState> backgrounds = new ArrayList<>();
        // Only the row whose index equals current gets true, which shows as its checked box; with
        // current 2 that is row 1.
        for (int index = 1; index <= 10; index++) {
            AppState.backgroundIndex = index;
            backgrounds.add(
                    new ClockState(WallpaperSettings.getBackgroundImage(), index == current));
        }
        AppState.backgroundIndex = current;

        BackgroundAdapter adapter = new BackgroundAdapter(this, backgrounds);
        adapter.setOnItemClickListener(this);
        ((RecyclerView) findViewById(R.id.background_recyclerView)).setAdapter(adapter);
    }
}
