/*
 * Checks that both picture grid adapters show one cell per path and load an image into each cell's
 * ImageView. A real PNG is written to storage so decoding yields a drawable, and the same path is
 * listed twice to get two cells. Each adapter gets a fresh GridView set as the activity's content
 * so it is laid out, then the test waits for both images before checking the count.
 */
package fenritec.com.allfilesrecoverynew;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import fenritec.com.allfilesrecoverynew.audios.audio_images_adapter;
import fenritec.com.allfilesrecoverynew.audios.audio_images_grid_adapter;

@RunWith(RobolectricTestRunner.class)
public class PictureGridsTest {

    @Test
    public void bothPictureGridsLoadEachPathIntoItsCell() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8 by 8 PNG is needed; an empty file would never yield a drawable, and the
            // wait below would fail.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(picture.getPath(), picture.getPath()));
        Activity activity = Robolectric.setupActivity(Activity.class);

        for (BaseAdapter adapter : new BaseAdapter[]{new audio_images_adapter(activity, paths), new audio_images_grid_adapter(activity, paths)}) {
            GridView grid = new GridView(activity);
            grid.setAdapter(adapter);
            // The grid creates its cells only once it is attached to a window and laid out.
            activity.setContentView(grid);
            // Images arrive after layout, so the wait runs the main looper until both cells have a
            // drawable rather than checking at once.
            Support.idleUntil(() -> grid.getChildCount() == 2
                    && ((ImageView) grid.getChildAt(0).findViewById(R.id.img)).getDrawable() != null
                    && ((ImageView) grid.getChildAt(1).findViewById(R.id.img)).getDrawable() != null);
            assertEquals(2, adapter.getCount());
        }
    }
}
