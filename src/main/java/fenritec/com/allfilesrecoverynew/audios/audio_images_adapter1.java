package fenritec.com.allfilesrecoverynew.audios;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fenritec.com.allfilesrecoverynew.R;

/**
 * Grid adapter for video thumbnails. Labels and paths come from the static fields of
 * audio_VideoActivityView; VideoValues only decides how many cells there are.
 */
public class audio_images_adapter1 extends BaseAdapter {

    private Context context;
	private final String[] VideoValues;

	public audio_images_adapter1(Context context, String[] VideoValues) {
		this.context = context;
		this.VideoValues = VideoValues;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        View gridView;
        System.out.println("***********IngetView************");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new view is inflated only when no recycled convertView is given; either way the label
		// and thumbnail are set for this position.
		if (convertView == null) {

			// get layout from gridlayoutv.xml
			gridView = inflater.inflate(R.layout.gridlayoutv, null);
		} else {
			gridView = convertView;
		}

		// set value into textview
		TextView textView = gridView
				.findViewById(R.id.grid_item_label);
		// fileList must hold at least getCount() entries, or this index runs past its end.
		textView.setText(audio_VideoActivityView.fileList[position]);

		// set video thumbnail as image
		ImageView imageView = gridView
				.findViewById(R.id.grid_item_image);

		// The thumbnail is decoded on the calling thread for each cell. FILE_PATH is
		// joined directly to the name, so it must end with a separator.
		Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(audio_VideoActivityView.FILE_PATH + audio_VideoActivityView.fileList[position],MediaStore.Video.Thumbnails.MINI_KIND);

		// When no thumbnail can be made, the image view shows the layout's placeholder.
		if (thumbnail != null)
		{
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			imageView.setImageBitmap(thumbnail);
		} else
		{
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			imageView.setImageResource(R.drawable.thumbnail);
		}

		return gridView;

	}

	@Override
	public int getCount() {
		return VideoValues.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
