/*
 * An adapter backed by a list that only grows at the end. getView fetches the model and passes it
 * to the abstract getCardView, so a subclass only builds the view for each card. Every add
 * notifies the adapter's observers.
 */
package com.draririo.cardview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Holds the cards in the order they were added; each position's view comes from getCardView.
 */
public abstract class total_CardStackAdapter extends total_BaseCardStackAdapter {
    private final Context mContext;
    private final ArrayList<total_CardModel> mData = new ArrayList<total_CardModel>();

    public total_CardStackAdapter(Context context) {
        mContext = context;
    }

    public void add(total_CardModel item) {
        mData.add(item);
        // Observers hear of every single add, so adding n cards one by one sends n notifications.
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public total_CardModel getItem(int position) {
        // A position outside 0 to count - 1 throws from ArrayList.get.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items are only ever appended, so a card's position, and with it its id, stays the same
        // after later adds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCardView(position, getItem(position), convertView, parent);
    }

    public abstract View getCardView(int position, total_CardModel model, View convertView, ViewGroup parent);
}
