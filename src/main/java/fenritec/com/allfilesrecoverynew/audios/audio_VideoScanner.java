/*
 * Scans each storage root returned by audio_Utils1 in the background for video files (.mp4, .wmv,
 * .flv, .avi) whose parent directory path contains "/.", and groups the matches by directory.
 * onPreExecute shows a progress dialog. doInBackground walks the directories depth-first using an
 * explicit stack, filling the static folderImage map, the instance path list, the count and the
 * byte total, and publishes each time a directory with matches is found. onProgressUpdate logs the
 * running tally, and onPostExecute dismisses the dialog, sorts the paths and opens
 * audio_ListActivity. folderImage is static, so entries from an earlier scan stay in it unless
 * they are cleared elsewhere.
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

public class audio_VideoScanner extends AsyncTask<Void, HashMap<String, ArrayList<String>>, Void> {

    /**
     * Key is a directory path and the value holds the full paths of the matching files directly
     * inside it; being static, it is shared by every scanner instance and readable from other
     * classes.
     */
    public static  HashMap<String, ArrayList<String>> folderImage = new HashMap<String, ArrayList<String>>();
    public static ArrayList<String> folder = new ArrayList<String>();
    public static ArrayList<ArrayList<String>> image_path = new ArrayList<ArrayList<String>>();
    GridView listView;
    private ProgressDialog dialog;
    private Activity activity;
    /**
     * Every match from all directories, in discovery order until onPostExecute sorts it.
     */
    private ArrayList<String> thumbnail_list= new ArrayList<String>();
    private ArrayList<String> deleted_images=new ArrayList<String>();
    /**
     * count and total_size are written on the background thread and read on the UI thread in
     * onProgressUpdate and onPostExecute.
     */
    int count=0;
    long total_size=0;

    public audio_VideoScanner(Activity activity, GridView listView) {
        this.activity = activity;
        this.listView= listView;
        count=0;
    }
    /**
     * With this constructor listView stays null.
     */
    public audio_VideoScanner(Activity activity) {
        this.activity = activity;
        count=0;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created here on the UI thread and dismissed in onPostExecute, so the task
        // must be started with execute() for the dialog to exist.
        dialog=new ProgressDialog(activity, ProgressDialog.THEME_HOLO_DARK);
        dialog.setMessage("Processing data");

        dialog.show();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // A stack instead of recursion keeps deep trees from growing the call stack, and LIFO
        // popping makes the walk depth-first.
        Stack<String> dirs = new Stack<String>();
        // With a null or empty set nothing is pushed, the loop below ends at once, and
        // onPostExecute still opens the list with a count of 0.
        HashSet<String>storageRoots=audio_Utils1.getStorageRoots();
        if(storageRoots!=null && storageRoots.size() > 0){
            for(String path:storageRoots){
                File[] listfile = new File(path).listFiles();

                if( listfile!=null && listfile.length >= 1){
                    for(File file : listfile ) {
                        // Top-level files are pushed too, and the isFile check below drops them.
                        dirs.push(file.getAbsolutePath());
                    }
                }
            }
        }

        while (!dirs.isEmpty()) {
            String dir = dirs.pop();
            File dirFile = new File(dir);
            if(dirFile.isFile()) {continue;}
            // listFiles returns null for unreadable directories, which are then skipped.
            File[] listfile = dirFile.listFiles();
            if( listfile!=null && listfile.length >= 1){
                // Holds only the direct children of this directory; subdirectories get their own
                // list when they are popped.
                ArrayList<String> mAllDFileList=new ArrayList<String>();
                for(File file : listfile ) {

                    if ( file.isDirectory()) {
                        dirs.push(file.getAbsolutePath());
                    } else  {
                        // The extension test is case-sensitive, so "clip.MP4" is not matched. A
                        // nested path also matches, e.g. dir "/storage/emulated/0/.cache/a"
                        // contains "/.", so "/storage/emulated/0/.cache/a/v.mp4" is counted. Any
                        // Throwable is caught, so one bad file does not stop the scan.
                        try {
                            // only video files inside hidden folders
                            if(dir.contains("/.") && (
                               file.getAbsolutePath().endsWith(".mp4") ||
                               file.getAbsolutePath().endsWith(".wmv") ||
                               file.getAbsolutePath().endsWith(".flv") ||
                               file.getAbsolutePath().endsWith(".avi"))){
                                 thumbnail_list.add(file.getAbsolutePath());
                            mAllDFileList.add(file.getAbsolutePath());
                            total_size+=file.length();
                                count++;
                                Log.e("size",""+mAllDFileList.size());

                                Log.e("Restore Video", file.getName());
                            }//if end


                        }catch(Throwable tt) {
                            tt.printStackTrace();
                        }
                    }
                }//for end
                // Only directories with at least one match are stored; a repeated directory path
                // replaces its earlier list.
                if(mAllDFileList.size() > 0) {
                    folderImage.put(dir, mAllDFileList);
                    // The same live map is passed every time; onProgressUpdate reads only count
                    // and total_size, not the values.
                    publishProgress(folderImage);
                }
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(HashMap<String, ArrayList<String>>... values) {
        super.onProgressUpdate(values);

        if(count!=0){
            Log.e("detect",  count+" " +"Video" +" " +"(" +convertStorage(total_size)+")");
        }else {
            Log.e("no Video ", "found");
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        Log.e("size",""+thumbnail_list.size());
        // Reverse lexicographic order on the full path strings, sorted in place; the list itself
        // is not passed in the Intent.
        Collections.sort( thumbnail_list, Collections.reverseOrder());
        Intent intent = new Intent(activity, audio_ListActivity.class);
        // The receiver gets the match count under "size" and 0 under "caller".
        intent.putExtra("size",count);
        intent.putExtra("caller",0);
        activity.startActivity(intent);
    }
    /**
     * Uses binary units and picks the largest that fits, e.g. 1536 gives "1.5 KB", 157286400 gives
     * "150 MB" (above 100 drops the decimal) and 500 gives "500 B". String.format uses the default
     * locale, so the decimal separator can be a comma.
     */
    public static String convertStorage(long size) {
        if (size >= 1024L * 1024 * 1024) {
            return String.format("%.1f GB", (float) size / (1024L * 1024 * 1024));
        }
        if (size >= 1024L * 1024) {
            float mb = (float) size / (1024L * 1024);
            return String.format(mb > 100 ? "%.0f MB" : "%.1f MB", mb);
        }
        if (size >= 1024L) {
            float kb = size / 1024.0f;
            return String.format(kb > 100 ? "%.0f KB" : "%.1f KB", kb);
        }
        return String.format("%d B", size);
    }

    class EmptyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }


}
