/*
 * Value holder for one song, with every field set once in the constructor. Getters expose the
 * title, artist and path.
 */
package com.draririo.photo2videomaker.free;

/**
 * One MediaStore.Audio row that total_SongList lists.
 */
public class total_Song {

	private long id;
	private String title;
	private String artist;
	private String duration;
	private String path;

	public total_Song(long id, String title, String artist, String duration, String path) {
		this.id = id;
		this.title = title;
		this.artist = artist;
		this.duration = duration;
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}

	public String getPath() {
		return path;
	}
}
