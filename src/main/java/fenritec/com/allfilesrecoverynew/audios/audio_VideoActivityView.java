/*
 * Lists the restore directory once in onCreate and shows its file names in a grid. The static
 * fields are set before the adapter is built, because the adapter reads them rather than taking
 * the directory itself.
 */
package fenritec.com.allfilesrecoverynew.audios;

import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import fenritec.com.allfilesrecoverynew.R;
import fenritec.com.allfilesrecoverynew.audios.saif_Activitics.saif_Scanner;

/**
 * The restored files: a grid of the files in RESTORE_DIR, each with its name and thumbnail.
 * audio_images_adapter1 reads fileList and FILE_PATH.
 */
public class audio_VideoActivityView extends AppCompatActivity {

    public static String[] fileList;
    public static String FILE_PATH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restored_files);

        FILE_PATH = saif_Scanner.RESTORE_DIR;
        String[] names = new File(FILE_PATH).list();
        // File.list returns null for a missing or unreadable directory; the empty array then gives
        // an empty grid instead of a crash.
        fileList = names != null ? names : new String[0];
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new audio_images_adapter1(this, fileList));
    }
}
