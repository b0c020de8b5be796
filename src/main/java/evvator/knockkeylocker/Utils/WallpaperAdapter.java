package evvator.knockkeylocker.Utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Thumbnails of the online wallpapers from Data.onscreen. Only the indices that also have a large
 * image in Data.onebuyuk are offered, and getItem gives that large image's address.
 */
public class WallpaperAdapter extends BaseAdapter {
    private final Context context;

    public WallpaperAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Math.min(Data.onscreen.length, Data.onebuyuk.length);
    }

    @Override
    public String getItem(int position) {
        return Data.onebuyuk[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context).load(Data.onscreen[position]).into(imageView);
        return imageView;
    }
}
