/*
 * Checks what the audio and video scanners collect: only files with listed lowercase extensions,
 * only inside hidden folders at any depth, grouped by folder in their static maps. Each scan runs
 * from a scanner screen, and the test reads the size extra on the results intent it starts. The
 * video results are also opened in the list screen. Both scanners' size labels are checked against
 * the same table.
 */
package fenritec.com.allfilesrecoverynew;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import fenritec.com.allfilesrecoverynew.audios.audio_AudioScanner;
import fenritec.com.allfilesrecoverynew.audios.audio_ListActivity;
import fenritec.com.allfilesrecoverynew.audios.audio_VideoScanner;
import fenritec.com.allfilesrecoverynew.audios.saif_Activitics.saif_Scanner;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    private saif_Scanner scanner;

    @Before
    public void setUp() {
        Support.freshStart();
        scanner = Robolectric.setupActivity(saif_Scanner.class);
    }

    private static String path(String relative) {
        return new File(Environment.getExternalStorageDirectory(), relative).getAbsolutePath();
    }

    @Test
    public void audioScanCollectsAudioOnlyInHiddenFolders() throws Exception {
        // Five lowercase audio extensions match; f.MP3 shows the match is case-sensitive, while
        // g.mp4 and h.txt are not audio.
        for (String name : new String[]{"a.mp3", "b.wav", "c.aac", "d.wma", "e.flac", "f.MP3", "g.mp4", "h.txt"}) {
            Support.file("Music/.cache/" + name, 100);
        }
        // A visible folder on the path still counts when the file's own folder is hidden.
        Support.file(".hidden/sub/i.mp3", 50);
        // Music/j.mp3 and the root k.mp3 are skipped because their folders are not hidden.
        Support.file("Music/j.mp3", 100);
        Support.file("k.mp3", 100);

        Intent results = Support.resultsOf(scanner, new audio_AudioScanner(scanner));

        // Five files in Music/.cache plus one in .hidden/sub makes 6.
        assertEquals(6, results.getIntExtra("size", -1));
        assertEquals(new HashSet<>(Arrays.asList(path("Music/.cache"), path(".hidden/sub"))), audio_AudioScanner.folderImage.keySet());
        List<String> cache = audio_AudioScanner.folderImage.get(path("Music/.cache"));
        assertEquals(new HashSet<>(Arrays.asList("a.mp3", "b.wav", "c.aac", "d.wma", "e.flac")),
                new HashSet<>(cache.stream().map(p -> new File(p).getName()).toList()));
        List<ShadowLog.LogItem> detected = ShadowLog.getLogsForTag("detect");
        // The last log under the tag "detect" holds the total: 5 × 100 + 50 = 550 bytes.
        assertEquals("6 Audio (550 B)", detected.get(detected.size() - 1).msg);
    }

    @Test
    public void videoScanFindsVideosInHiddenFoldersAndShowsThemAsResults() throws Exception {
        // Only the four lowercase video extensions match; e.mp3 is audio and f.MP4 differs in
        // case.
        for (String name : new String[]{"a.mp4", "b.wmv", "c.flv", "d.avi", "e.mp3", "f.MP4"}) {
            Support.file("Movies/.thumbs/" + name, 10);
        }
        Support.file("Movies/g.mp4", 10);

        Intent results = Support.resultsOf(scanner, new audio_VideoScanner(scanner));
        assertEquals(4, results.getIntExtra("size", -1));
        assertEquals(audio_ListActivity.class.getName(), results.getComponent().getClassName());

        audio_ListActivity list = Robolectric.buildActivity(audio_ListActivity.class, results).setup().get();
        ListView rows = list.findViewById(R.id.list);
        assertEquals(1, rows.getCount());
        // All four found videos share one hidden folder, so the list has one row.
        assertEquals(path("Movies/.thumbs") + "\n4 file(s)", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void convertStorageNamesTheUnitOfBothScanners() {
        // 1023 stays in bytes and 1024 becomes 1.0 KB; 1.5 KB and 150 KB show that small values
        // get one decimal place and 150 gets none; MB and GB follow the same pattern.
        long[] sizes = {1023, 1024, 1536, 150 * 1024, 1048576, 1572864, 157286400, 1073741824};
        String[] labels = {"1023 B", "1.0 KB", "1.5 KB", "150 KB", "1.0 MB", "1.5 MB", "150 MB", "1.0 GB"};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(labels[i], audio_AudioScanner.convertStorage(sizes[i]));
            assertEquals(labels[i], audio_VideoScanner.convertStorage(sizes[i]));
        }
    }
}
