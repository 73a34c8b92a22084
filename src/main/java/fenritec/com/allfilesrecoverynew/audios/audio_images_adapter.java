/*
 * Adapter that turns each path string in the supplied list into one row, an image that Glide loads
 * from that path and scales with fitCenter.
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

public class audio_images_adapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference, so additions by the caller show after notifyDataSetChanged.
     */
    ArrayList<String> arrayList;
    public audio_images_adapter(Context c, ArrayList<String> arrayList){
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
        // A new row is inflated on every call and the recycled view is ignored, so each scroll
        // inflates again.
        View row = null;
        LayoutInflater Inflater =(LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = Inflater.inflate(R.layout.nav_row_images,parent,false);
        ImageView img=row.findViewById(R.id.img);
        Log.e("adapter",""+arrayList.get(position));
        // Glide loads off the UI thread and binds the result to img when it is ready.
        Glide.with(context).load(arrayList.get(position)).fitCenter().into(img);



    return row;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }
}
