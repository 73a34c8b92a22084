/*
 * Runs in the background to walk every storage root depth-first and collect audio files (.mp3,
 * .wav, .aac, .wma, .flac) that lie under hidden folders, then opens audio_ListActivity. A
 * progress dialog covers the scan. Matches are grouped by directory into the static folderImage
 * map, which is published after each directory that yields any. count and total_size keep running
 * totals for the progress log and the extra handed to the next screen, and convertStorage formats
 * the byte total. As with any AsyncTask, execute() is called from the main thread, so onPreExecute
 * can build the dialog that onPostExecute dismisses.
 */
package fenritec.com.allfilesrecoverynew.audios;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

public class audio_AudioScanner extends AsyncTask<Void, HashMap<String, ArrayList<String>>, Void> {

    /**
     * Maps each directory path to the audio files found directly in it. It is static, so every
     * instance shares it and it outlives the task; this class only puts entries into it.
     */
    public static HashMap<String, ArrayList<String>> folderImage = new HashMap<>();
    public static ArrayList<String> folder = new ArrayList<>();
    public static ArrayList<ArrayList<String>> image_path = new ArrayList<>();
    GridView listView;
    private Activity activity;
    private ProgressDialog dialog;
    private ArrayList<String> thumbnail_list = new ArrayList<>();
    private ArrayList<String> deleted_images = new ArrayList<>();

    /**
     * Running totals of matched files and their sizes in bytes. doInBackground writes them, and
     * onProgressUpdate and onPostExecute read them on the main thread.
     */
    int count = 0;

    long total_size = 0;


    public audio_AudioScanner(Activity activity) {

        this.activity = activity;
        this.count = 0;

    }


    public audio_AudioScanner(Activity activity, GridView listView) {
        this.activity = activity;
        this.listView = listView;
        this.count = 0;
    }

    @Override
    protected void onPreExecute() {

        // The dialog needs the activity as its context and is shown before the walk starts;
        // onPostExecute dismisses it.
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Scanning Sound files..");
        dialog.show();

        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {


        // Directories still to visit. Popping from a stack makes the walk depth-first without
        // recursion, however deep the tree is.
        Stack<String> dirs = new Stack<>();


        HashSet<String> storageRoots = audio_Utils1.getStorageRoots();

        if (storageRoots != null && storageRoots.size() > 0) {

            // Only the entries directly inside each root are seeded, so a file lying in a root
            // itself is pushed here but then skipped by the isFile check below.
            for (String s : storageRoots) {
                File file = new File(s);
                File[] files = file.listFiles();
                if (files != null && files.length >= 1) {
                    for (File f : files) {
                        dirs.push(f.getAbsolutePath());
                    }
                }
            }


        }


        while (!dirs.isEmpty()) {

            File file;

            String dir = dirs.pop();
            file = new File(dir);

            // Plain files are skipped. listFiles gives null for a path it cannot list, and the
            // null check covers that.
            if (!file.isFile()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length >= 1) {

                    // Holds the matches of this one directory only; subdirectories are pushed and
                    // handled in their own turn.
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (File childFile : listFiles) {

                        if (childFile.isDirectory()) {
                            dirs.push(childFile.getAbsolutePath());
                        } else {
                            // The hidden test is on the parent path, so any depth below a hidden
                            // folder counts: files in /storage/emulated/0/.cache/music pass
                            // because that path contains "/.cache", while files in
                            // /storage/emulated/0/Music do not.
                            try {
                                // only audio files inside hidden folders are collected
                                if (dir.contains("/.")) {

                                    // The extension match is case-sensitive, so a name ending in
                                    // .MP3 is not taken.
                                    if (childFile.getAbsolutePath().endsWith(".mp3") || childFile.getAbsolutePath().endsWith(".wav") || childFile.getAbsolutePath().endsWith(".aac") || childFile.getAbsolutePath().endsWith(".wma") || childFile.getAbsolutePath().endsWith(".flac")) {


                                        thumbnail_list.add(childFile.getAbsolutePath());
                                        arrayList.add(childFile.getAbsolutePath());
                                        total_size += childFile.length();
                                        count += 1;

                                        Log.e("size", "" + arrayList.size());
                                        Log.e("Restore Audio", childFile.getName());
                                    }
                                }

                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }

                    // Only directories with at least one match get an entry. put replaces any
                    // earlier list for the same path, and the whole map is published each time.
                    if (arrayList.size() > 0) {
                        folderImage.put(dir, arrayList);
                        publishProgress(folderImage);
                    }
                }
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(HashMap<String, ArrayList<String>>... values) {
        super.onProgressUpdate(values);

        // Runs on the main thread after each publishProgress and logs the running count with the
        // size formatted by convertStorage.
        if (count != 0)
            Log.e("detect", count + " Audio (" + convertStorage(total_size) + ")");
        else
            Log.e("No Audio", "found");

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (dialog.isShowing())
            dialog.dismiss();

        Log.e("size", "" + thumbnail_list.size());
        // Sorts the collected paths in descending string order, so /b/x.mp3 comes before /a/y.mp3.
        Collections.sort(thumbnail_list, Collections.reverseOrder());

        // Only the match count and caller 0 go in as extras; the per-folder lists stay in the
        // static folderImage map.
        Intent start_activity = new Intent(activity, audio_ListActivity.class);
        start_activity.putExtra("size", count);
        start_activity.putExtra("caller", 0);
        activity.startActivity(start_activity);

    }

    /**
     * Picks the largest 1024-based unit the size reaches. For example, 1536 gives "1.5 KB",
     * 157286400 gives "150 MB" because above 100 units the decimal is dropped, and 500 gives "500
     * B". String.format uses the default locale, so the decimal mark can be a comma.
     */
    public static String convertStorage(long size) {

        float bytes = size;
        float kilobytes = (bytes / 1024);
        float megabytes = (kilobytes / 1024);
        float gigabytes = (megabytes / 1024);

        if (size >= 1073741824) {
            return String.format("%.1f GB", gigabytes);
        } else if (size >= 1048576) {
            return String.format(megabytes > 100 ? "%.0f MB" : "%.1f MB", megabytes);
        } else if (size >= 1024) {
            return String.format(kilobytes > 100 ? "%.0f KB" : "%.1f KB", kilobytes);
        } else {
            return String.format("%d B", size);
        }

    }


    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {


        }
    }
}
