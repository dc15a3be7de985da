package com.draririo.cardview;

import android.widget.BaseAdapter;

/**
 * This class is the abstract base adapter for the card stack.
 */
public abstract class total_BaseCardStackAdapter extends BaseAdapter {
}
