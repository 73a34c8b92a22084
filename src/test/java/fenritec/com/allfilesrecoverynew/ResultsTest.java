/*
 * Drives the results list, the folder screen it opens and the restored files screen through their
 * real buttons and taps, checking files on disk, counts, toasts, dialogs and the deleted paths
 * broadcast. Each test starts from a fresh state with three 10-byte audio files in one hidden
 * folder, scans them with the audio scanner, and opens a screen the way the app would. The helpers
 * wait for grid cells and toasts, because layout and restores finish after the click returns.
 */
package fenritec.com.allfilesrecoverynew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import fenritec.com.allfilesrecoverynew.audios.audio_FolderActivity;
import fenritec.com.allfilesrecoverynew.audios.audio_ListActivity;
import fenritec.com.allfilesrecoverynew.audios.audio_VideoActivityView;
import fenritec.com.allfilesrecoverynew.audios.saif_Activitics.saif_Scanner;

/** The results list, the folder screen that it opens, and the restored files screen. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @Before
    public void setUp() throws Exception {
        Support.freshStart();
        // The folder name starts with a dot because the scanner collects only hidden folders; a
        // visible folder would yield no results.
        Support.file(".a/1.mp3", 10);
        Support.file(".a/2.mp3", 10);
        Support.file(".a/3.mp3", 10);
    }

    private static String rowText(ListView rows, int row) {
        // Works only for rows the ListView has laid out; getChildAt counts visible children, not
        // adapter positions.
        return ((TextView) rows.getChildAt(row)).getText().toString();
    }

    /** Taps a cell of the folder screen's grid, once the grid has laid it out. */
    private static void tap(audio_FolderActivity screen, int cell) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        // RecyclerView binds cells after layout, so the holder can be null right after the screen
        // opens.
        Support.idleUntil(() -> grid.findViewHolderForAdapterPosition(cell) != null);
        grid.findViewHolderForAdapterPosition(cell).itemView.findViewById(R.id.image).performClick();
    }

    private static void click(audio_FolderActivity screen, int button) {
        screen.findViewById(button).performClick();
    }

    private static void restore(audio_FolderActivity screen) throws InterruptedException {
        // Clearing old toasts first makes the wait below end on this restore's toast, not an
        // earlier one.
        ShadowToast.reset();
        click(screen, R.id.restore_btn);
        Support.idleUntil(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void listShowsEachFolderOpensTheTappedOneAndUpdatesAfterDeletes() throws Exception {
        // A second hidden folder gives two rows, one with three files and one with one, four in
        // total.
        Support.file(".b/4.mp3", 10);
        audio_ListActivity list = Support.scanAndList();
        ListView rows = list.findViewById(R.id.list);
        String a = new File(Environment.getExternalStorageDirectory(), ".a").getPath();
        // Row order depends on HashMap order, so the row is found by path instead of being assumed
        // to be 0.
        int row = audio_ListActivity.folder.indexOf(a);
        assertEquals(2, rows.getCount());
        assertEquals(a + "\n3 file(s)", rowText(rows, row));
        assertEquals("4 file(s) found", ((TextView) list.findViewById(R.id.found)).getText().toString());

        audio_FolderActivity screen = Support.openFolder(list, row);
        assertEquals(row, screen.getIntent().getIntExtra("position", -1));
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        tap(screen, 0);
        click(screen, R.id.delete_btn);
        // Going back sends the deleted paths, and the list's receiver then drops them from this
        // folder.
        screen.onBackPressed();
        Support.idleUntil(() -> rowText(rows, row).equals(a + "\n2 file(s)"));
        // Only the text after the line break is compared, because the other row's path depends on
        // which row it is.
        assertEquals("\n1 file(s)", rowText(rows, 1 - row).substring(rowText(rows, 1 - row).indexOf('\n')));
    }

    @Test
    public void folderScreenSelectsDeletesRestoresAndReportsDeletesOnBack() throws Exception {
        audio_FolderActivity screen = Support.openFolder(Support.scanAndList(), 0);
        List<String> paths = new ArrayList<>(audio_ListActivity.image_path.get(0));
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        View buttons = screen.findViewById(R.id.btn_layout);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());

        // Tapping the same cell twice selects then deselects it; the buttons show only while
        // something is selected.
        tap(screen, 1);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        tap(screen, 1);
        assertEquals(View.GONE, buttons.getVisibility());
        click(screen, R.id.select_all_btn);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        // Select all marks every cell, including cell 2, once the grid rebinds it.
        Support.idleUntil(() -> grid.findViewHolderForAdapterPosition(2) != null
                && grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check_img).getVisibility() == View.VISIBLE);
        click(screen, R.id.deselect_all_btn);
        assertEquals(View.GONE, buttons.getVisibility());

        tap(screen, 1);
        click(screen, R.id.delete_btn);
        // Deletion removes the file from disk and its cell from the grid, so three cells become
        // two.
        assertFalse(new File(paths.get(1)).exists());
        assertTrue(new File(paths.get(0)).exists());
        assertEquals(2, grid.getAdapter().getItemCount());

        // Two separate restores of the same first cell must leave two copies, so each copy needs a
        // distinct name.
        for (int restores = 1; restores <= 2; restores++) {
            tap(screen, 0);
            restore(screen);
            assertEquals("1 Audios Restored to " + saif_Scanner.RESTORE_DIR, ShadowToast.getTextOfLatestToast());
            assertEquals(restores, new File(saif_Scanner.RESTORE_DIR).list().length);
        }
        // The offer to view restored files appears only after a delay, so the test waits for it.
        Support.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("View Restored Files", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());

        List<Intent> sent = new ArrayList<>();
        // Registered before going back, so the one broadcast sent on back is captured.
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("Deleted Paths"));
        screen.onBackPressed();
        Support.idleUntil(() -> sent.size() == 1);
        // Only the path deleted earlier is reported; restores do not count as deletions.
        assertEquals(Arrays.asList(paths.get(1)), sent.get(0).getStringArrayListExtra("Deleted List"));
        assertEquals(audio_ListActivity.folder.get(0), sent.get(0).getStringExtra("folder_name"));
    }

    @Test
    public void restoreClearsTheSelectionSoALaterDeleteDropsTheRightCells() throws Exception {
        audio_FolderActivity screen = Support.openFolder(Support.scanAndList(), 0);
        List<String> paths = new ArrayList<>(audio_ListActivity.image_path.get(0));
        tap(screen, 0);
        restore(screen);

        // After the restore, only cell 2 is selected; if the restore left cell 0 selected, this
        // delete would remove that file as well.
        tap(screen, 2);
        click(screen, R.id.delete_btn);
        assertFalse(new File(paths.get(2)).exists());
        // Select all plus delete must then remove the two remaining files, so no path survives.
        click(screen, R.id.select_all_btn);
        click(screen, R.id.delete_btn);

        for (String path : paths) {
            assertFalse(path, new File(path).exists());
        }
    }

    @Test
    public void aCopyThatFailsIsNotCountedAndLeavingSoonAfterARestoreShowsNoDialog() throws Exception {
        audio_FolderActivity screen = Support.openFolder(Support.scanAndList(), 0);
        tap(screen, 0);
        // The source is removed after it is selected, so the copy fails and the toast must report
        // 0 and the restore directory stays empty.
        new File(audio_ListActivity.image_path.get(0).get(0)).delete();
        restore(screen);
        assertEquals("0 Audios Restored to " + saif_Scanner.RESTORE_DIR, ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(saif_Scanner.RESTORE_DIR).list().length);

        tap(screen, 1);
        restore(screen);
        // Leaving right after a restore must not show the delayed dialog later, so the latest
        // dialog stays the same one.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachRestoredFileLeavesItsOwnCopy() throws Exception {
        audio_FolderActivity screen = Support.openFolder(Support.scanAndList(), 0);
        // Copies already hold the names of the coming seconds, as files copied within one
        // millisecond would share a name.
        File restored = new File(saif_Scanner.RESTORE_DIR);
        restored.mkdirs();
        long now = System.currentTimeMillis();
        for (long time = now; time < now + 5000; time++) {
            new File(restored, time + ".mp3").createNewFile();
        }
        click(screen, R.id.select_all_btn);
        restore(screen);

        // 5000 blocking files plus the 3 new copies; a copy that reused an existing name would
        // leave fewer.
        assertEquals(5003, restored.list().length);
    }

    @Test
    public void restoringTwoFilesLeavesTwoCopiesThatTheRestoredScreenShows() throws Exception {
        audio_FolderActivity screen = Support.openFolder(Support.scanAndList(), 0);
        tap(screen, 0);
        tap(screen, 1);
        restore(screen);
        String[] copies = new File(saif_Scanner.RESTORE_DIR).list();
        assertEquals(2, copies.length);

        Support.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's button opens the restored files screen with the started intent, which is
        // then built directly.
        dialog.findViewById(R.id.show_vid).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(audio_VideoActivityView.class.getName(), intent.getComponent().getClassName());

        GridView cells = Robolectric.buildActivity(audio_VideoActivityView.class, intent).setup().get().findViewById(R.id.grid);
        assertEquals(2, cells.getChildCount());
        HashSet<String> labels = new HashSet<>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            labels.add(((TextView) cells.getChildAt(i).findViewById(R.id.grid_item_label)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList(copies)), labels);
        // Passing cell 0's view as the recycled view for position 1 checks that getView relabels a
        // reused cell.
        View recycled = cells.getAdapter().getView(1, cells.getChildAt(0), cells);
        assertEquals(audio_VideoActivityView.fileList[1], ((TextView) recycled.findViewById(R.id.grid_item_label)).getText().toString());
    }
}
