/*
 * Splash screen that loads a banner ad and waits for a button press to open saif_Scanner. It also
 * holds an interstitial flow: initAd initializes Mobile Ads, creates the interstitial and attaches
 * a listener that records whether an ad loaded and, when one is closed, requests another and moves
 * on to saif_Scanner. displayInterstitial shows an ad only when one has loaded.
 * requestNewInterstitial uses mInterstitialAd without a null check, so it must follow initAd.
 */
package fenritec.com.allfilesrecoverynew.audios.saif_Activitics;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import fenritec.com.allfilesrecoverynew.R;

public class Splash_Screen extends AppCompatActivity {

    AdView adView;
    FirebaseAnalytics mFirebaseAnalytics;
    private InterstitialAd mInterstitialAd;
    /**
     * Written by the ad listener callbacks below.
     */
    private boolean isAdLoaded = false;
    private final int SPLASH_DISPLAY_LENGTH = 5000;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // Assumes the theme supplies an action bar; with none, getSupportActionBar returns null.
        getSupportActionBar().hide();


        Button btn_set = findViewById(R.id.btn_set);
        btn_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent=new Intent(Splash_Screen.this, saif_Scanner.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the scanner does
                // not return here.
                finish();

            }
        });

    }

    private void initAd() {
        // The app id and the interstitial unit id come from string resources.
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_ad_interstitial_id));

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                // A failed load leaves the flag false, so callers relying on it will not treat an
                // ad as ready.
                isAdLoaded = false;
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad loads.
                super.onAdLoaded();
                isAdLoaded = true;
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                super.onAdClosed();
                // The next ad is requested before leaving so a later show has one ready.
                requestNewInterstitial();
                Intent intent=new Intent(Splash_Screen.this, saif_Scanner.class);
                startActivity(intent);
                finish();


            }
        });

        // The first load starts as soon as the listener is attached, so its callbacks see every
        // result.
        requestNewInterstitial();

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void displayInterstitial() {
        // Calling show before a load completes is avoided; with no loaded ad this does nothing.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * Returns true at the first connected network found, checking Wi-Fi, then mobile, then the
     * active network; false when none is connected.
     */
    private boolean IsInternetConnected() 
    {
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        {
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(netInfo != null && netInfo.isConnected())
            {
                return true;
            }
        }
        {
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(netInfo != null && netInfo.isConnected())
            {
                return true;
            }
        }
        {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }
}
