/*
 * Shows the 26 clock faces in a list with the current one marked. A tap stores the chosen style in
 * AppState, saves it through WallpaperSettings, sets needsRedraw and closes the screen. The list
 * is built by pointing the shared AppState.clockFace at each style in turn and then restoring it,
 * so that field holds the wrong style until the loop ends.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dg.mecca.clock.islamic.livewallpaper.R;

import java.util.ArrayList;

/**
 * Picker for the clock face. A tap saves the choice, flags a redraw and closes the screen.
 */
public class Face2Activity extends AppCompatActivity implements FaceAdapter.OnFaceClickListener {

    public void onItemClick(View view, int position) {
        // clockFace is 1-based (1..26), so row 0 is clock_1.
        AppState.clockFace = position + 1;
        // The style is assigned first because saveSettings writes what AppState holds.
        WallpaperSettings.saveSettings(this);
        AppState.needsRedraw = true;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face2);

        // The rows come from WallpaperSettings.getClockFaceImage, so they show what the wallpaper
        // draws for each style. The current style is restored afterwards.
        int current = AppState.clockFace;
        ArrayList<ClockItem> faces = new ArrayList<>();
        // With current 3, only style 3 (row 2) is passed true and shows its border.
        for (int style = 1; style <= 26; style++) {
            AppState.clockFace = style;
            faces.add(
                    new ClockItem(WallpaperSettings.getClockFaceImage(), style == current, false));
        }
        AppState.clockFace = current;

        FaceAdapter adapter = new FaceAdapter(this, faces);
        adapter.setOnFaceClickListener(this);
        ((RecyclerView) findViewById(R.id.face2_recyclerView)).setAdapter(adapter);
    }
}
