/*
 * Home screen whose scan button checks connectivity and storage permission before starting
 * audio_AudioScanner, plus buttons to open the store listing, share the app link and open a
 * privacy page. Offline, a dialog is shown and no scan starts. On API 23 and above the scan starts
 * only from onRequestPermissionsResult once write permission is granted; below that it starts at
 * once, or an interstitial is shown instead when one has loaded. RESTORE_DIR and RESTORE_DIRFiles
 * are static output paths built from the external storage directory when the class loads.
 */
package fenritec.com.allfilesrecoverynew.audios.saif_Activitics;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import fenritec.com.allfilesrecoverynew.R;
import fenritec.com.allfilesrecoverynew.audios.audio_AudioScanner;

public class saif_Scanner extends AppCompatActivity {

    /**
     * Request code sent with requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    /**
     * Ends with a separator so a file name can be appended directly.
     */
    public static String RESTORE_DIR = Environment.getExternalStorageDirectory().toString()+"/RestoredAudio/";
    public static String RESTORE_DIRFiles = Environment.getExternalStorageDirectory().toString()+ "/Restored All Files/";

    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private LinearLayout adView;
    private LinearLayout nativeAdContainer;
    private boolean isAdLoaded = false;
    /**
     * Set to 1 on each path that starts a scan or an interstitial.
     */
    int loadScreen =0;
    private final String TAG = saif_Scanner.class.getSimpleName();
    Button ShareApp;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner1);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();
        Button btn_recoverFiles = findViewById(R.id.btn_scaner);
        btn_recoverFiles.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
                // Network is required before any permission request or scan.
                if (IsInternetConnected()) {

                    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                    if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
                        // Asked on every press even if already granted; the answer arrives
                        // asynchronously in onRequestPermissionsResult, which starts the scan.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_WRITE_PERMISSION);
                    } else {
                        loadScreen=1;
                        // The interstitial is used only when it exists and has finished loading;
                        // otherwise the scan starts directly.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            // AsyncTask.execute must be called on the UI thread, which holds
                            // inside this click handler.
                            new audio_AudioScanner(saif_Scanner.this).execute();

                        }
                    }
                }else{
                    new AlertDialog.Builder(saif_Scanner.this)
                            .setTitle("Network Error")
                            .setMessage("App need Network Connection to work Properly. Check Your network connection and try again")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                // Pressing OK only closes the dialog; the user must press scan
                                // again.
                                public void onClick(DialogInterface dialog, int which) {



                                }
                            })
                            .show();
                }
			}
		});
        Button morebtn = findViewById(R.id.btn_moreapps);
        morebtn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
                try {
                    // The store scheme opens the store app; if no activity can handle it,
                    // ActivityNotFoundException triggers the web listing in a browser.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
			}
		});
        ShareApp = findViewById(R.id.btn_shareapp);
        ShareApp.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String ShareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share app");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, ShareBody);
                    // Opens the system chooser so the user picks the sharing app; any exception is
                    // swallowed and the press does nothing.
                    startActivity(Intent.createChooser(shareIntent, "Recover Audios"));
                }catch (Exception e){
                    e.getMessage();
                }
            }
        });
        TextView privacy = findViewById(R.id.btn_pp);
        privacy.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                try {

                    // The link comes from a string resource; if parsing or starting the viewer
                    // fails, the exception is swallowed.
                    String urlString=getString(R.string.privacyLink);
                    Uri uri = Uri.parse(urlString);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ex ) {

                }
            }
        });


    }
    /**
     * Same order as the splash check: Wi-Fi, then mobile, then the active network, returning true
     * at the first connection.
     */
    private boolean IsInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        {
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        }
        {
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        }
        {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only index 0 is checked because one permission is requested; denial, or an empty array
        // when the dialog is dismissed, starts nothing.
        if (requestCode == REQUEST_WRITE_PERMISSION
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            loadScreen = 1;
            new audio_AudioScanner(saif_Scanner.this).execute();



        }
    }
}
