/*
 * Hosts PaintView over the background chosen in AppState.backgroundIndex so the user can drag the
 * clock into place. OK saves the dragged center, sets needsRedraw and closes. Reset puts the
 * center back at the screen midpoint, saves and repaints. Back leaves and then reloads the stored
 * settings. OK and reset are the only paths on this screen that save.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dg.mecca.clock.islamic.livewallpaper.R;

public class PositionActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView okButton;
    private ImageView resetButton;
    private PaintView paintView;
    RelativeLayout rootLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the reload happens while the activity is finishing;
        // drags not saved by OK or reset are meant to be replaced by the stored values.
        WallpaperSettings.loadSettings(this);
    }
    public void onClick(View v) {
       switch (v.getId()) {
           case R.id.iv_ok: {
               WallpaperSettings.saveSettings(this);
               AppState.needsRedraw = true;
               PositionActivity.this.finish();
               break;
           }
           case R.id.iv_reset:
               // On a 1080 by 1920 screen this gives (540, 960), and the value is saved at once.
               AppState.centerX = AppState.screenWidth/2;
               AppState.centerY = AppState.screenHeight/2;
               AppState.needsRedraw = true;
               WallpaperSettings.saveSettings(this);
               // PaintView reads the center from AppState, so invalidating it is enough to show
               // the reset.
               paintView.invalidate();
               break;
       }
        // Runs after both buttons, including OK, because finish() doesn't return early from
        // onClick.
        if(!App.inAppPurchased && App.interstitialAd.isLoaded()) {
            App.interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_position);
        paintView = (PaintView) findViewById(R.id._paint);
        okButton = ((ImageView) findViewById(R.id.iv_ok));
        resetButton = ((ImageView) findViewById(R.id.iv_reset));

        rootLayout = findViewById(R.id.rootLayout);
        okButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // Indices 1 to 10 choose a matching background; any other value keeps the layout's
        // default.
        switch(AppState.backgroundIndex){
            case 1:
                rootLayout.setBackgroundResource(R.drawable.background_1);
                break;
            case 2:
                rootLayout.setBackgroundResource(R.drawable.background_2);
                break;
            case 3:
                rootLayout.setBackgroundResource(R.drawable.background_3);
                break;
            case 4:
                rootLayout.setBackgroundResource(R.drawable.background_4);
                break;
            case 5:
                rootLayout.setBackgroundResource(R.drawable.background_5);
                break;
            case 6:
                rootLayout.setBackgroundResource(R.drawable.background_6);
                break;
            case 7:
                rootLayout.setBackgroundResource(R.drawable.background_7);
                break;
            case 8:
                rootLayout.setBackgroundResource(R.drawable.background_8);
                break;
            case 9:
                rootLayout.setBackgroundResource(R.drawable.background_9);
                break;
            case 10:
                rootLayout.setBackgroundResource(R.drawable.background_10);
                break;
        }

    }

}
