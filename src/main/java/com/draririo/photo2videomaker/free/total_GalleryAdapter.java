/*
 * Grid adapter over total_CustomGallery items. Selection lives in each item's isSeleted flag, not
 * in the adapter. showMark draws the picked mark in two cases: when getView binds a cell and when
 * changeSelection toggles one. The mark appears only in multiple-pick mode. getSelected rebuilds
 * the picked list by scanning every item on each call.
 */
package com.draririo.photo2videomaker.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The picker's grid: each cell shows its picture through the given ImageLoader and a mark when
 * picked.
 */
public class total_GalleryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Replaced as a whole by addAll; the list's order is the grid's order.
	 */
	private ArrayList<total_CustomGallery> data = new ArrayList<total_CustomGallery>();
	private ImageLoader imageLoader;
	/**
	 * False by default, so the marks stay hidden until setMultiplePick(true). The selection flags
	 * still change either way.
	 */
	private boolean isActionMultiplePick;

	public total_GalleryAdapter(Context c, ImageLoader imageLoader) {
		inflater = LayoutInflater.from(c);
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public total_CustomGallery getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setMultiplePick(boolean isMultiplePick) {
		this.isActionMultiplePick = isMultiplePick;
	}

	/** The picked pictures in grid order. */
	public ArrayList<total_CustomGallery> getSelected() {
		ArrayList<total_CustomGallery> selected = new ArrayList<total_CustomGallery>();
		for (total_CustomGallery item : data) {
			// This is an O(n) scan on every call.
			if (item.isSeleted) {
				selected.add(item);
			}
		}
		return selected;
	}

	public int datasize() {
		// It counts by building the whole selection list.
		return getSelected().size();
	}

	public void addAll(ArrayList<total_CustomGallery> files) {
		// Clearing first makes addAll a replacement, not an append, so earlier picks go away with
		// the old items.
		data.clear();
		data.addAll(files);
		notifyDataSetChanged();
	}

	/** Picks or unpicks the picture at position and shows it on its cell v. */
	public void changeSelection(View v, int position) {
		data.get(position).isSeleted = !data.get(position).isSeleted;
		// Only the given cell is redrawn, with no notifyDataSetChanged. So v must be the cell now
		// showing position, and its tag must be the ViewHolder that getView set.
		showMark((ViewHolder) v.getTag(), data.get(position));
	}

	/** Only unpicks: what a tap does once the limit is reached. */
	public void changeunselectSelection(View v, int position) {
		// A tap on an unpicked cell changes nothing, so the count can only go down.
		if (data.get(position).isSeleted) {
			changeSelection(v, position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is created only when a cell is inflated, then reused through the view's tag
		// when the cell is recycled.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.total_gallery_item, parent, false);
			holder = new ViewHolder();
			holder.imgQueue = (ImageView) convertView.findViewById(R.id.total_imgQueue);
			holder.imgQueueMultiSelected = (ImageView) convertView.findViewById(R.id.total_imgQueueMultiSelected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage("file://" + data.get(position).sdcardPath, holder.imgQueue);
		// A recycled cell must have its mark reset here, or it would keep the previous position's
		// mark.
		showMark(holder, data.get(position));
		return convertView;
	}

	private void showMark(ViewHolder holder, total_CustomGallery item) {
		// GONE rather than INVISIBLE, so a hidden mark takes no space in the cell.
		holder.imgQueueMultiSelected.setVisibility(isActionMultiplePick && item.isSeleted ? View.VISIBLE : View.GONE);
	}

	private static class ViewHolder {
		ImageView imgQueue;
		ImageView imgQueueMultiSelected;
	}
}
