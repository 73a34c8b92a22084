/*
 * Test helpers that write files to storage, wait on the looper, reset scanner and restore state,
 * and reach the scan, list and folder screens the way taps in the app would. resultsOf runs a scan
 * and takes the results intent it starts; scanAndList and openFolder build the next screen from
 * that recorded intent, so the extras the app passes are used.
 */
package fenritec.com.allfilesrecoverynew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import fenritec.com.allfilesrecoverynew.audios.audio_AudioScanner;
import fenritec.com.allfilesrecoverynew.audios.audio_FolderActivity;
import fenritec.com.allfilesrecoverynew.audios.audio_ListActivity;
import fenritec.com.allfilesrecoverynew.audios.audio_VideoScanner;
import fenritec.com.allfilesrecoverynew.audios.saif_Activitics.saif_Scanner;

/** Files on the test's storage, and the screens the way the app reaches them. */
final class Support {

    /** Writes a file of the given size under the storage root. */
    static File file(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Parent folders such as .a are created first, or the stream cannot open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is zero bytes; only the length matters for the scanners' totals.
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Runs the main thread, AsyncTask and Glide results included, until done. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms looper time plus a real 10 ms sleep, about five seconds,
        // since background tasks need real time while their results need the looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Forgets earlier scans and restores, as a fresh start of the app would. */
    static void freshStart() {
        // The scanners keep their results in static maps, so without clearing them an earlier
        // scan's folders would show up in this test.
        audio_AudioScanner.folderImage.clear();
        audio_VideoScanner.folderImage.clear();
        File[] restored = new File(saif_Scanner.RESTORE_DIR).listFiles();
        // listFiles is null when the directory does not exist yet, and then nothing is deleted.
        for (int i = 0; restored != null && i < restored.length; i++) {
            restored[i].delete();
        }
    }

    /** Scans for audio from the main screen and opens the results screen that the scan starts. */
    static audio_ListActivity scanAndList() throws InterruptedException {
        saif_Scanner scanner = Robolectric.setupActivity(saif_Scanner.class);
        return Robolectric.buildActivity(audio_ListActivity.class, resultsOf(scanner, new audio_AudioScanner(scanner))).setup().get();
    }

    /** Runs a scan started from the given screen and returns the intent that opens its results. */
    static Intent resultsOf(Activity from, AsyncTask<Void, ?, Void> scan) throws InterruptedException {
        scan.execute();
        // Peeking leaves the intent in place, so the next line can take and return it.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps a row of the results screen and opens the folder screen that it starts. */
    static audio_FolderActivity openFolder(audio_ListActivity list, int row) {
        // performItemClick calls the list's click listener, which starts the folder screen with
        // the row's position.
        shadowOf((android.widget.ListView) list.findViewById(R.id.list)).performItemClick(row);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Built with the recorded intent, so the folder screen receives the same position extra it
        // would in the app.
        return Robolectric.buildActivity(audio_FolderActivity.class, intent).setup().get();
    }
}
