/*
 * Turns a list of parsed feed entries into list rows. Each row inflates the activity_rss_list
 * layout, shows the entry's Title, and has Picasso load the image at the entry's URL into the
 * row's image view.
 */
package evvator.knockkeylocker.rssreader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import evvator.knockkeylocker.R;

import java.util.List;

public class BlogArrayAdapter extends ArrayAdapter<ListPOCO> {
	  private final Context context;
	  private List<ListPOCO> values;

	  /**
	   * The same list goes to the superclass and into values, so the positions the adapter counts
	   * are the ones getView reads.
	   */
	  public BlogArrayAdapter(Context context, List<ListPOCO> tvalues) {
	    super(context,R.layout.activity_rss_list, tvalues);
	    this.context = context;
	    this.values = tvalues;
	    
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // A new row is inflated on every call, and convertView is not reused.
	    View rowView = inflater.inflate(R.layout.activity_rss_list, parent, false);
	    TextView textView = (TextView) rowView.findViewById(R.id.baslik);
	    ImageView imageView=(ImageView)rowView.findViewById(R.id.resim);
	    String imageURL = values.get(position).URL;
	    Picasso.with(context).load(imageURL).into(imageView);
        ListPOCO currentEntry = values.get(position);
	    textView.setText(currentEntry.Title);
	    return rowView;
	}

	}
