// Stand-in for org.askerov.dynamicgrid's adapter (not served): the items in their current order,
// which DynamicGridView reorders while a cell is dragged.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Object> mItems;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        // columnCount is ignored here, while the library's adapter keeps it.
        mContext = context;
        mItems = new ArrayList<Object>(items);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /** The item now at position. */
    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so they change when items move, while the library gives each
        // item a stable id.
        return position;
    }

    /** Moves the item at originalPosition to newPosition; the ones between shift by one. */
    public void reorderItems(int originalPosition, int newPosition) {
        mItems.add(newPosition, mItems.remove(originalPosition));
        notifyDataSetChanged();
    }
}
