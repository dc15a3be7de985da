/*
 * Turns each grid item, through its toString value, into an image tile loaded from a local file by
 * the shared Universal Image Loader singleton. One set of display options is built in the
 * constructor and reused for every tile, and getView recycles row views, keeping a holder in each
 * view's tag.
 */
package com.draririo.photo2videomaker.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class total_CheeseDynamicAdapter extends BaseDynamicGridAdapter {
	 protected static ImageLoader imageLoader = ImageLoader.getInstance();
     DisplayImageOptions options;
	    public total_CheeseDynamicAdapter(Context context, List<?> items, int columnCount) {
	        super(context, items, columnCount);
	        
	        // UIL
			options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.total_ic_stub)
				.showImageForEmptyUri(R.drawable.total_ic_empty)
				.showImageOnFail(R.drawable.total_no_media)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View v = convertView;
	        CheeseViewHolder holder;
	        // A null convertView means there is no row to recycle, so one is inflated and its
	        // holder stored in the tag; otherwise the stored holder is reused and no findViewById
	        // runs.
	        if (v == null) {
	        	v = LayoutInflater.from(getContext()).inflate(R.layout.total_item_grid, null);
	            holder = new CheeseViewHolder(v);
	        	v.setTag(holder);
	        } else {
	        	holder = (CheeseViewHolder) v.getTag();
	        }
	        holder.build(getItem(position).toString());
	        return v;
	    }
	    private class CheeseViewHolder {
	    	private ImageView image;

	        private CheeseViewHolder(View view) {
	        	 image = (ImageView) view.findViewById(R.id.total_item_img);
	        }

	        void build(String url) {        
	        	
	        	imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(url),image, options);
	        
	   }
	    }

}
