/*
 * List adapter for songs with a single selection held as a row index. Each row's click listener
 * stores its position and asks for a full rebind. getView then highlights exactly the stored row
 * and clears the highlight on all others. getSelected turns the index into the picked song's path.
 */
package com.draririo.photo2videomaker.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the songs with title and artist; a tap on a row picks that song, one at a time.
 */
public class total_SongAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<total_Song> songs;
	/**
	 * -1 means nothing is picked; any other value indexes songs.
	 */
	private int selected = -1;

	public total_SongAdapter(Context context, ArrayList<total_Song> songs) {
		this.context = context;
		this.songs = songs;
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public total_Song getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The picked song's path, or null when none is picked. */
	public String getSelected() {
		return selected < 0 ? null : songs.get(selected).getPath();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is. The platform's two-line layout shows the title in
			// text1 and the artist in text2.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(songs.get(position).getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(songs.get(position).getArtist());
		// Resource 0 clears the background, so a recycled row that was highlighted loses the
		// highlight.
		convertView.setBackgroundResource(position == selected ? R.color.total_selected_row : 0);
		// The listener is replaced on every bind and captures the current position, so a tap on a
		// recycled row picks the song it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selected = position;
				// The full rebind moves the highlight off the previously picked row.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
