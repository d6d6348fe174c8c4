/*
 * Plays the scale_up animation on the logo, then after 3000 ms starts MainActivity and finishes
 * itself, so Back from MainActivity doesn't come back to the splash.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dg.mecca.clock.islamic.livewallpaper.R;

public class SplashActivity extends AppCompatActivity {
    ImageView logoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        logoView = findViewById(R.id.splash_imageView);
        Animation fadeAn = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        // Keeps the logo at its final scaled size instead of snapping back when the animation
        // ends.
        fadeAn.setFillAfter(true);
        logoView.startAnimation(fadeAn);

        // The Handler posts on the main looper, and the callback runs 3000 ms later.
        new Handler().postDelayed(this::onSplashTimeout, 3000);
    }

    private void openMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack.
        finish();
    }

    private void onSplashTimeout() {
        openMainActivity();
    }
}
