/*
 * Shows the audio files of one scanned folder in a two-column staggered grid and lets the user
 * select, delete or restore them. The position extra picks that folder's path list from
 * audio_ListActivity. The selection lives in three places that must agree: the checked flags in
 * images, the paths in selected_path and the indices in selected_position. Deleting removes files
 * from disk and lists at once. Restoring copies them into saif_Scanner.RESTORE_DIR on a background
 * task, after an interstitial ad when one has loaded. Pressing back broadcasts every path deleted
 * during the visit.
 */
package fenritec.com.allfilesrecoverynew.audios;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenritec.com.allfilesrecoverynew.R;
import fenritec.com.allfilesrecoverynew.audios.saif_Activitics.saif_Scanner;

public class audio_FolderActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private LinearLayout delete_btn, restore_btn, select_all_btn, deselect_all_btn;
    private RecyclerView recyclerView;
    private SimpleStringRecyclerViewAdapter rec_adapter;
    private boolean clicked = false;
    private int count_copied = 0, count_error = 0;
    /**
     * onCreate points this at the list object stored inside audio_ListActivity.image_path, not a
     * copy, so removals in deleteAll change that list too.
     */
    private ArrayList<String> folder = new ArrayList<>();
    private int folder_size = 0;
    /**
     * Holds one entry per path of folder, in the same order, with the checked flag the adapter
     * draws. Taps look up folder by the same index, so both lists must stay aligned.
     */
    private ArrayList<audio_ImageObject> images = new ArrayList<>();
    private String folder_name;
    Dialog dialog;
    private LinearLayout back_btn;
    private ProgressBar progressBar;
    private LinearLayout btn_layout;
    private LinearLayout adView;

    private int progress = 0;

    /**
     * Every path deleted during this visit, across all deleteAll calls; onBackPressed sends it
     * back.
     */
    private ArrayList<String> saved_selected_path = new ArrayList<>();
    /**
     * The current selection as paths and as adapter positions, both in tap order. deleteAll and
     * the restore clear them.
     */
    private ArrayList<String> selected_path = new ArrayList<>();
    private ArrayList<Integer> selected_position = new ArrayList<>();


    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private InterstitialAd interstitialAd;
    private boolean isAdLoaded = false;
    private LinearLayout loading_layout;
    private final String TAG = audio_FolderActivity.class.getSimpleName();
    int loadScreen=0;

    @Override
    public void onBackPressed() {
        if (!clicked)
            selected_path.clear();
        // Sent through LocalBroadcastManager, so only receivers inside this app that are
        // registered for the "Deleted Paths" action get the deleted list and folder name.
        Intent intent = new Intent("Deleted Paths");
        intent.putExtra("Deleted List", saved_selected_path);
        intent.putExtra("folder_name", folder_name);
        LocalBroadcastManager.getInstance(audio_FolderActivity.this).sendBroadcast(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_activity_nad);
        // The interstitial starts loading at once, so it may be ready by the time restore is
        // tapped.
        loadInterstitialfb();




        delete_btn = findViewById(R.id.delete_btn);
        restore_btn = findViewById(R.id.restore_btn);
        btn_layout = findViewById(R.id.btn_layout);
        btn_layout.setVisibility(View.GONE);
        select_all_btn = findViewById(R.id.select_all_btn);
        deselect_all_btn = findViewById(R.id.deselect_all_btn);

        recyclerView = findViewById(R.id.recyclerview);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The extra indexes both image_path and folder of audio_ListActivity, and falls back to 0
        // when absent.
        int position = getIntent().getIntExtra("position", 0);
        folder = audio_ListActivity.image_path.get(position);
        for (String path : folder) {
            audio_ImageObject item = new audio_ImageObject(path, false);
            images.add(item);
        }
        folder_name = audio_ListActivity.folder.get(position);
        rec_adapter = new SimpleStringRecyclerViewAdapter(audio_FolderActivity.this, images);
        folder_size = images.size();

        if (images.size() == 0) {
            Toast.makeText(audio_FolderActivity.this, "No Audio found!", Toast.LENGTH_LONG).show();
        }
        recyclerView.setAdapter(rec_adapter);

        select_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is rebuilt from scratch, so repeated taps add no duplicates and
                // the positions come out ascending from 0.
                selected_path.clear();
                selected_position.clear();
                for (int i = 0; i < images.size(); i++) {
                    images.get(i).setCheck(true);
                    selected_path.add(images.get(i).getPath());
                    selected_position.add(i);
                }
                rec_adapter.setItems(images);
                btn_layout.setVisibility(View.VISIBLE);
            }
        });

        deselect_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_path.clear();
                selected_position.clear();
                for (int i = 0; i < images.size(); i++) {
                    images.get(i).setCheck(false);
                }
                rec_adapter.setItems(images);
                btn_layout.setVisibility(View.GONE);
            }
        });

        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAll();
            }
        });

        restore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadScreen=2;
                // With a loaded ad, the restore starts only from onInterstitialDismissed once the
                // user closes the ad; otherwise it runs right away.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    new RestoreBackground().execute();
                }

            }
        });


    }



    private void loadInterstitialfb() {

        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitialsr_id));

        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the ad is what starts the restore that the restore button deferred.
                new RestoreBackground().execute();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // This flag tracks the load result, while the restore button asks
                // interstitialAd.isAdLoaded() directly.
                isAdLoaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isAdLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };


        // Loading is asynchronous; the listener above receives the outcome.
        interstitialAd.loadAd(

                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }


    private void deleteAll() {

        // Sorting ascending lets the loop subtract the number already removed from each index. For
        // example, positions 4 and 1 become 1, 4: index 1 goes first, then 4 - 1 = 3 is removed.
        Collections.sort(selected_position);
        int count = 0;
        for (String selected : selected_path) {
            new File(selected).delete();
            // Asks the media scanner to rescan the deleted path so the system media index reflects
            // the removal.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(selected))));
            // remove(Object) drops the path by value from the shared folder list, while images is
            // trimmed by index below.
            folder.remove(selected);
            int position = selected_position.get(count);
            // earlier removals shift the remaining indices down
            images.remove(position - count);
            saved_selected_path.add(selected);
            count++;
        }
        rec_adapter.setItems(images);
        Toast.makeText(audio_FolderActivity.this, count + " file(s) deleted", Toast.LENGTH_SHORT).show();
        selected_position.clear();
        selected_path.clear();
        btn_layout.setVisibility(View.GONE);

    }

    /**
     * Grid adapter over the same images list the activity edits, so setItems with that list only
     * needs notifyDataSetChanged to redraw every cell.
     */
    public class SimpleStringRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<audio_ImageObject> mValues;
        private final Context mContext;
        private final TypedValue mTypedValue = new TypedValue();
        private int mBackground;

        public SimpleStringRecyclerViewAdapter(Context context, List<audio_ImageObject> items) {

            mValues = items;
            mContext = context;
        }

        public void setItems(List<audio_ImageObject> items) {
            mValues = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Reports zero items when no list was given, instead of failing.
            try {
                return mValues.size();
            } catch (NullPointerException npe) {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
            final ViewHolder holder = (ViewHolder) holder1;
            // A checked cell shows the tick and a translucent tint (alpha 65); an unchecked one
            // clears the tint with a fully transparent filter.
            if (images.get(position).isCheck()) {
                holder.check_img.setVisibility(View.VISIBLE);
                holder.mImageView.setColorFilter(Color.argb(65, 64, 66, 1));
            } else {
                holder.check_img.setVisibility(View.GONE);
                holder.mImageView.setColorFilter(Color.argb(0, 0, 0, 0));
            }


            // The listener captures the position of this bind; notifyDataSetChanged after each
            // list change rebinds the cells and refreshes it.
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mValues.get(position).isCheck()) {
                        mValues.get(position).setCheck(true);
                        holder.check_img.setVisibility(View.VISIBLE);
                        holder.mImageView.setColorFilter(Color.argb(65, 64, 66, 1));
                        // The path is taken from folder at the same index, which relies on folder
                        // and images staying aligned.
                        selected_path.add(folder.get(position));
                        selected_position.add(position);
                        if (selected_path.size() != 0) {
                            btn_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The bar is hidden first and shown again below if other items are still
                        // selected.
                        btn_layout.setVisibility(View.GONE);
                        mValues.get(position).setCheck(false);
                        holder.check_img.setVisibility(View.GONE);
                        holder.mImageView.setColorFilter(Color.argb(0, 0, 0, 0));
                        selected_path.remove(folder.get(position));
                        // The Integer cast makes this remove(Object), deleting the value position;
                        // an int argument would remove by index instead.
                        selected_position.remove((Integer) position);
                        if (selected_path.size() != 0) {
                            btn_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });


            // Glide loads the file at this path asynchronously into the cell and shows logomain2
            // until it arrives.
            Glide.with(holder.mImageView.getContext())
                    .load(mValues.get(position).getPath())
                    .placeholder(R.drawable.logomain2)
                    .fitCenter()
                    .into(holder.mImageView); // loading the image
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final ImageView mImageView;
            public final ImageView check_img;
            public final LinearLayout des_layout;
            public String mBoundString;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mImageView = view.findViewById(R.id.image);
                des_layout = view.findViewById(R.id.des_layout);
                // Each new cell starts with the description area and the tick hidden;
                // onBindViewHolder then sets the tick per item.
                des_layout.setVisibility(View.GONE);
                check_img = view.findViewById(R.id.check_img);
                check_img.setVisibility(View.GONE);
            }

            @Override
            public String toString() {
                return super.toString();
            }
        }
    }

    /**
     * A directory is copied recursively, entry by entry, through copyDirectory; anything else is
     * copied as a single file.
     */
    public void copy(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            copyDirectory(src, dst);
        } else {
            copyFile(src, dst);
        }

    }

    private void copyDirectory(File src, File dst) throws IOException {
        if (!dst.exists()) {
            // mkdir creates only the last level, so the parent of dst must already exist; the
            // recursion through copy creates each nested level in turn.
            dst.mkdir();
        }
        for (String file : src.list()) {
            File srcFile = new File(src, file);
            File dstFile = new File(dst, file);
            copy(srcFile, dstFile);
        }
    }

    private void copyFile(File src, File dst) throws IOException {
        // An error is printed, the partial copy deleted, and the error rethrown to the caller.
        try (FileInputStream in = new FileInputStream(src);
             FileOutputStream out = new FileOutputStream(dst)) {
            // Copies in 1024-byte chunks until read signals the end of the stream.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            // The new file is announced to the media scanner only after a complete copy.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dst)));
        } catch (Exception e) {
            e.printStackTrace();
            dst.delete();
            throw e;
        }
    }


    private class RestoreBackground extends AsyncTask<Void, Void, Void> {

        /**
         * Copied from selected_path when the task is constructed, which happens on the main thread
         * in the restore click or in the ad-dismissal callback.
         */
        private final ArrayList<String> to_restore = new ArrayList<>(selected_path);

        @Override
        protected Void doInBackground(Void... params) {

            // Runs off the main thread and reads the selection taken when the restore began, as
            // taps meanwhile change selected_path, which onPostExecute clears afterwards. The
            // toast counts the copies of this restore alone.
            count_copied = 0;
            for (int i = 0; i < to_restore.size(); i++) {
                File fileToRestore = new File(to_restore.get(i));
                // RESTORE_DIR and any missing parents are created before each copy if absent.
                File dir = new File(saif_Scanner.RESTORE_DIR);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is a time in milliseconds plus ".mp3", whatever the source extension:
                // the current one, or the next that no copy holds yet, as files copied within one
                // millisecond would share it. RESTORE_DIR is joined by plain concatenation, so it
                // must end with a separator.
                long time = System.currentTimeMillis();
                while (new File(saif_Scanner.RESTORE_DIR + time + ".mp3").exists()) {
                    time++;
                }
                File restoredFile = new File(saif_Scanner.RESTORE_DIR + time + ".mp3");
                // A failed copy does not stop the loop, and count_copied counts only the copies
                // that completed.
                try {
                    audio_FolderActivity.this.copy(fileToRestore, restoredFile);
                    count_copied++;
                } catch (Exception e) {

                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


                // Runs on the main thread after all copies: it reports the count, clears both
                // selection lists, unchecks every item and redraws so the grid matches the empty
                // selection.
                Toast.makeText(audio_FolderActivity.this, count_copied + " Audios Restored to " + saif_Scanner.RESTORE_DIR, Toast.LENGTH_SHORT).show();
                selected_path.clear();
                selected_position.clear();
                btn_layout.setVisibility(View.GONE);

                for (int i = 0; i < images.size(); i++) {
                    images.get(i).setCheck(false);
                }
                rec_adapter.setItems(images);

                // The dialog appears after a 1000 ms delay, unless the screen is closing by then.
                // Its buttons are wired up before that happens.
                if (count_copied > 0) {
                    // Built only when something was restored; the view_alert layout supplies the
                    // show_vid and cancl_video buttons used below.
                    dialog = new Dialog(audio_FolderActivity.this);
                    dialog.setTitle("View Restored Files");
                    dialog.setContentView(R.layout.view_alert);
                    // new Handler() binds to the looper of the calling thread, which is the main
                    // thread here because onPostExecute runs there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!isFinishing()) {
                                dialog.show();
                            }

                        }
                    }, 1000);

                    final Button show_vid = dialog.findViewById(R.id.show_vid);
                    final Button cancl_video = dialog.findViewById(R.id.cancl_video);


                    show_vid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent;
                            // Opens audio_VideoActivityView and then closes the dialog.
                            intent = new Intent(audio_FolderActivity.this, audio_VideoActivityView.class);
                            startActivity(intent);
                            dialog.dismiss();

                        }
                    });

                    cancl_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }



        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

}
