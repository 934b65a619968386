/*
 * Fills a grid from the static parallel lists in AppCatalog. titles gives the item count and each
 * label, iconUrls gives the icon that Picasso loads, and packageIds gives the store listing opened
 * on a tap. One position indexes all three lists, so they must stay the same length and in the
 * same order.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvovan.collographyname.R;
import com.squareup.picasso.Picasso;

public class AppGridAdapter extends BaseAdapter {

	Context context;
	/**
	 * This field is static, so each new adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater  = null;

	public AppGridAdapter(Context mainActivityContext) {
		context=mainActivityContext;
		inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
	}

	public int getCount() {
		return AppCatalog.titles.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not a catalog entry.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		TextView title;
		ImageView thumbnail;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi;
		ViewHolder holder;
		holder=new ViewHolder();
		vi = inflater.inflate(R.layout.grid_item1, null);
		holder.title = (TextView) vi.findViewById(R.id.textView1);
		holder.thumbnail=(ImageView)vi.findViewById(R.id.imageView1);
		holder.title.setText(AppCatalog.titles.get(position));
		Picasso.with(context).load(AppCatalog.iconUrls.get(position)).into(holder.thumbnail);
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tries the market: scheme first, which resolves only if an installed app handles
				// it.
				try {
					context.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="+ AppCatalog.packageIds.get(position))));
				} catch (ActivityNotFoundException e) {
					// Used when nothing handles market:. It opens the web listing for the same
					// package id.
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + AppCatalog.packageIds.get(position))));
				}
			}
		});
		return vi;
	}
}
