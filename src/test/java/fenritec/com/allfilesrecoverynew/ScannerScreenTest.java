/*
 * Drives the scanner screen's buttons and checks the intents it starts under Robolectric: a scan
 * asks for storage permission, then shows a progress dialog and opens the results; the other
 * buttons open a store page, a share chooser and the privacy link. Each test starts from fresh
 * scanner state and a newly set up screen. clickScan returns the recorded permission request, or
 * null when none was made.
 */
package fenritec.com.allfilesrecoverynew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import fenritec.com.allfilesrecoverynew.audios.audio_ListActivity;
import fenritec.com.allfilesrecoverynew.audios.saif_Activitics.saif_Scanner;

@RunWith(RobolectricTestRunner.class)
public class ScannerScreenTest {

    /**
     * Shared ending of the store addresses that the more-apps and share buttons build.
     */
    private static final String STORE = "details?id=fenritec.com.allfilesrecoverynew";
    private saif_Scanner scanner;

    @Before
    public void setUp() {
        Support.freshStart();
        scanner = Robolectric.setupActivity(saif_Scanner.class);
    }

    private ShadowActivity.PermissionsRequest clickScan() {
        scanner.findViewById(R.id.btn_scaner).performClick();
        // Consuming this recorded start keeps it from being mistaken for the results screen in
        // later checks.
        shadowOf(scanner).getNextStartedActivity(); // the host's permission prompt
        // Null when the click asked for no permission, which the no-network case relies on.
        return shadowOf(scanner).getLastRequestedPermission();
    }

    @Test
    public void scanAsksForStorageThenScansAndOpensResults() throws Exception {
        Support.file("Music/.cache/a.mp3", 10);
        ShadowActivity.PermissionsRequest request = clickScan();
        assertEquals(786, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // The same request code must be passed back, or the screen ignores the grant.
        scanner.onRequestPermissionsResult(786, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Support.idleUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);

        Intent results = shadowOf(scanner).getNextStartedActivity();
        assertEquals(audio_ListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(1, results.getIntExtra("size", -1));
        // The progress dialog is closed once the results screen starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scanWithoutNetworkOrPermissionDoesNotScan() throws Exception {
        ShadowActivity.PermissionsRequest request = clickScan();
        // A denied permission shows no dialog and starts nothing.
        scanner.onRequestPermissionsResult(786, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(scanner).getNextStartedActivity());

        scanner = Robolectric.setupActivity(saif_Scanner.class);
        // Clearing the active, Wi-Fi and mobile network info makes the screen see no connection.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) scanner.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // With no network, the click asks for no permission and shows an alert titled "Network
        // Error".
        assertNull(clickScan());
        assertEquals("Network Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void moreAppsOpensStorePageOrElseWebPage() {
        scanner.findViewById(R.id.btn_moreapps).performClick();
        // Robolectric does not check by default that an activity can handle an intent, so the
        // market address starts without any handler.
        assertEquals(Uri.parse("market://" + STORE), shadowOf(scanner).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web address gets a handler, and with activity checks on, the market intent
        // fails, so the screen falls back to the web page.
        shadowOf(scanner.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(scanner.getApplication()).checkActivities(true);
        scanner.findViewById(R.id.btn_moreapps).performClick();
        assertEquals(web.getData(), shadowOf(scanner).getNextStartedActivity().getData());
    }

    @Test
    public void shareAppOffersStoreLinkAsText() {
        scanner.findViewById(R.id.btn_shareapp).performClick();

        Intent chooser = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Recover Audios", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the plain-text share intent that carries the store address.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyOpensItsLink() {
        scanner.findViewById(R.id.btn_pp).performClick();

        Intent view = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link comes from the string resource, so this test holds whatever that resource
        // contains.
        assertEquals(Uri.parse(scanner.getString(R.string.privacyLink)), view.getData());
    }
}
