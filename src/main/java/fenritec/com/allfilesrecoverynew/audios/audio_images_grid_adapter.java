/*
 * Grid adapter that gives one cell per path string in its list, each an image that Glide loads
 * from the path and fits into the cell.
 */
package fenritec.com.allfilesrecoverynew.audios;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import fenritec.com.allfilesrecoverynew.R;

public class audio_images_grid_adapter extends BaseAdapter {

    Context context;
    /**
     * Not copied; getCount and getView read the caller's list directly.
     */
    ArrayList<String> arrayList;

    public audio_images_grid_adapter(Context c, ArrayList<String> arrayList){
        this.context=c;
        this.arrayList=arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The passed view is never reused; a fresh nav_row_images layout is inflated for each
        // position.
        View row = null;
        LayoutInflater Inflater =(LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = Inflater.inflate(R.layout.nav_row_images,parent,false);
        ImageView img=row.findViewById(R.id.img);

        Log.e("adapter",""+arrayList.get(position));
        // Loading is asynchronous, and fitCenter keeps the aspect ratio inside the ImageView.
        Glide.with(context).load(arrayList.get(position)).fitCenter().into(img);



        return row;

    }

    @Override
    public long getItemId(int i) {
        // Ids are not unique; each position returns 0.
        return 0;
    }
}
