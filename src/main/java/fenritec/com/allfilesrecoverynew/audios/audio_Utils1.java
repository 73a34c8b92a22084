/*
 * Gives the scanners the directories they start from, as a set so that a root added twice appears
 * once; it holds only the primary external storage path.
 */
package fenritec.com.allfilesrecoverynew.audios;

import android.os.Environment;

import java.util.HashSet;

/**
 * Storage roots for the scanners to walk.
 */
public class audio_Utils1 {

    /**
     * Returns the external storage root, where the users' folders lie.
     */
    public static HashSet<String> getStorageRoots() {
        HashSet<String> roots = new HashSet<>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return roots;
    }
}
