/*
 * Runs the home screen. onCreate measures the screen, fills a grid of other apps' tiles, and makes
 * sure WallpaperSettings holds usable settings, decoding the default face and its scale when
 * loading fails. Buttons in onClick open the system live wallpaper picker for WP_Clock, share a
 * store link, open the developer page and open the rating page. Back shows an exit dialog, which
 * needs ExitDialogHelper.createExitDialog from onCreate. Ads appear only when App.inAppPurchased
 * is false. onDestroy saves the current settings.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dg.mecca.clock.islamic.livewallpaper.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Grid position n opens the store page for appPackages[n], so ImageAdapter's tiles must follow
     * this order and count (18 entries).
     */
    String appPackages[] = {"com.dg.fish.simulator.wallpapers.koipond.freeapp",
            "com.dg.flower.clock.live.wallpaper.freeapp",
            "com.dg.fish.simulator.wallpapers.live.hd.freeapp",
            "com.dg.luxury.clock.compassapp.free",
            "com.dg.leaf.waterpond.livewallpaper.free",
            "com.dg.autumn.livewallpaper.rippleeffect",
            "com.dg.livewallpaper.beach.hdbackground.starfish",
            "com.dg.goldenclock.compassapp.free",
            "com.dg.armyclock.compassapp.free",
            "com.dg.forst.phone.background.livewallpaper",
            "com.dg.american.clock.live.wallpaper.hd",
            "com.dg.galaxy.space.live.wallpaper.free",
            "com.dg.summerbeach.live.wallpaper.freeapp",
            "com.dg.pakistanclock.compassapp.free",
            "com.dg.indian.clock.live.wallpaper",
            "com.dg.butterfuly.nature.mushroom.lwp3d",
            "com.dog.simulator.livewallpaper.pet.free",
            "com.rooster.simulator.livewallpaper.free",
    };
    private ImageView setWallpaperButton;
    private ImageView shareButton;
    private ImageView moreAppsButton;
    private ImageView rateUsButton;
    TextView addTextView;
    LinearLayout contentLayout;
    ConstraintLayout rootLayout;
    GridView gridView;

    /**
     * gridView must already be looked up; onCreate calls this after findViewById.
     */
    void setupGrid() {



        gridView.setAdapter(new ImageAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackages[position]));
                startActivity(browserIntent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Shows the dialog that ExitDialogHelper built in onCreate instead of closing the
        // activity.
        ExitDialogHelper.showExitDialog(MainActivity.this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setwallpaper:
                // When loadSettings reports false, defaults are rebuilt and saved before the
                // picker opens. The scale comes from the decoded face: a 653 px wide face gives
                // 653 / 653 / 2 = 0.5.
                if (!WallpaperSettings.loadSettings(this)) {

                    WallpaperSettings.resetSettings();
                    AppState.faceBitmap = BitmapFactory.decodeResource(getResources(), WallpaperSettings.getClockFaceImage());
                    AppState.scale = (float) AppState.faceBitmap.getWidth() / ClockLayout.faceSize.x / 2;
                    WallpaperSettings.saveSettings(this);
                }
                try {
                    // Asks the system picker to preview WP_Clock of this package directly. If no
                    // activity handles the action, startActivity throws and the toast is shown
                    // instead.
                    Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    String pkg = this.getPackageName();
                    String cls = WP_Clock.class.getCanonicalName();
                    ComponentName cmpName = new ComponentName(pkg, cls);
                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", cmpName);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Error: Device No Compatible", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_share:
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = "\nGear Wallpaper\n\n";
                    // The shared text is a label followed by this app's own store URL, so it
                    // follows the package name.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception ignored) {

                }
                break;
            case R.id.iv_moreapps:
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_rateus:
                try {

                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
                break;


            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide actionbar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        // Builds the dialog now so onBackPressed can show it later.
        ExitDialogHelper.createExitDialog(this);

        // get references
        setWallpaperButton = (ImageView) findViewById(R.id.iv_setwallpaper);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        moreAppsButton = (ImageView) findViewById(R.id.iv_moreapps);
        rateUsButton = (ImageView) findViewById(R.id.iv_rateus);
        addTextView = (TextView) findViewById(R.id.addTextView);
        contentLayout = (LinearLayout) findViewById(R.id.linearLayout3);
        rootLayout = (ConstraintLayout) findViewById(R.id.activity_main);
        gridView = (GridView) findViewById(R.id.gridview);

        // set listeners
        setWallpaperButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);

        // screen size
        if (Build.VERSION.SDK_INT >= 11) {
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);

            AppState.screenWidth = size.x;
            AppState.screenHeight = size.y;
        } else {
            Display d = getWindowManager().getDefaultDisplay();
            AppState.screenWidth = d.getWidth();
            AppState.screenHeight = d.getHeight();
        }
        // On a 1080 by 2160 screen the clock center starts at (540, 1080). These lines run before
        // the settings load below.
        AppState.centerX = AppState.screenWidth / 2;
        AppState.centerY = AppState.screenHeight / 2;

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dimension = metrics.widthPixels / 3;
        setupGrid();



        // decode bitmaps
        if (!WallpaperSettings.loadSettings(this)) {

            WallpaperSettings.resetSettings();
            AppState.faceBitmap = BitmapFactory.decodeResource(getResources(), WallpaperSettings.getClockFaceImage());
            AppState.scale = (float) AppState.faceBitmap.getWidth() / ClockLayout.faceSize.x / 2;
            WallpaperSettings.saveSettings(this);
        }

        // Look up the AdView as a resource and load a request.
        AdView adView = findViewById(R.id.activity_main_adView);
        if(!App.inAppPurchased) {
            // The interstitial is shown only if it finished loading earlier; nothing waits for it
            // here.
            if(App.interstitialAd.isLoaded()) {
                App.interstitialAd.show();
            }
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // save data
        WallpaperSettings.saveSettings(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
