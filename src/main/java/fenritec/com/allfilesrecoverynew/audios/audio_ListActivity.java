/*
 * Builds the results list from both scanners' folder maps, shows each folder's path and current
 * file count, and opens the folder screen for a tapped row by passing only its index. A local
 * broadcast with the deleted paths shrinks the matching folder's list, and the rows are redrawn.
 * The receiver is registered in onCreate and removed in onDestroy, so reports arrive only while
 * this screen exists.
 */
package fenritec.com.allfilesrecoverynew.audios;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import fenritec.com.allfilesrecoverynew.R;

/**
 * Results of a scan: one row per folder found, with how many files it holds. folder and
 * image_path share their indices; image_path holds the scanners' own lists, so the folder screen's
 * removals show here too.
 */
public class audio_ListActivity extends AppCompatActivity {

    /**
     * Public and static so other screens can read a folder and its paths by the row index alone;
     * the two lists must always grow together to keep indices aligned.
     */
    public static ArrayList<String> folder = new ArrayList<>();
    public static ArrayList<ArrayList<String>> image_path = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    // Sent by audio_FolderActivity on back, with the paths it deleted.
    private final BroadcastReceiver deletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // indexOf gives -1 for a folder name not in the list, and the check below then skips
            // the removal.
            int position = folder.indexOf(intent.getStringExtra("folder_name"));
            ArrayList<String> deleted = intent.getStringArrayListExtra("Deleted List");
            if (position >= 0 && deleted != null) {
                // This list is the same object the scanner's map holds, so removing paths here
                // also removes them from that map.
                image_path.get(position).removeAll(deleted);
            }
            // Runs even when nothing was removed, which is harmless because it only redraws the
            // rows with their current counts.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);

        // Fresh lists on each create, so a screen made again does not add every folder a second
        // time.
        folder = new ArrayList<>();
        image_path = new ArrayList<>();
        // Audio folders come before video folders, but order within each HashMap is unspecified,
        // so row order cannot be relied on; callers look rows up with indexOf.
        for (HashMap<String, ArrayList<String>> scanned : Arrays.asList(audio_AudioScanner.folderImage, audio_VideoScanner.folderImage)) {
            for (Map.Entry<String, ArrayList<String>> entry : scanned.entrySet()) {
                folder.add(entry.getKey());
                image_path.add(entry.getValue());
            }
        }

        TextView found = findViewById(R.id.found);
        // Falls back to 0 when the starting intent carries no size.
        found.setText(getIntent().getIntExtra("size", 0) + " file(s) found");

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, folder) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // The row reads, for example, "/storage/x/.a" then "3 file(s)" on a second line;
                // the count comes from the shared list, so it reflects removals.
                row.setText(folder.get(position) + "\n" + image_path.get(position).size() + " file(s)");
                return row;
            }
        };
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(audio_ListActivity.this, audio_FolderActivity.class);
                // Only the index is sent; it is valid only while folder and image_path keep their
                // current order.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        LocalBroadcastManager.getInstance(this).registerReceiver(deletedReceiver, new IntentFilter("Deleted Paths"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deletedReceiver);
        super.onDestroy();
    }
}
