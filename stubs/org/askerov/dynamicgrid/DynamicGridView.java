// Stand-in for org.askerov.dynamicgrid's grid (not served): in edit mode a drag moves the held cell
// to the place under the finger, and the adapter's items follow.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private OnDragListener mDragListener;
    private boolean mIsEditMode;
    private int mMobilePosition = INVALID_POSITION;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragListener(OnDragListener dragListener) {
        mDragListener = dragListener;
    }

    /** Enters edit mode, dragging the cell at position. */
    public void startEditMode(int position) {
        mIsEditMode = true;
        startDrag(position);
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    public void stopEditMode() {
        mIsEditMode = false;
        mMobilePosition = INVALID_POSITION;
    }

    private void startDrag(int position) {
        mMobilePosition = position;
        if (mDragListener != null && position != INVALID_POSITION) {
            mDragListener.onDragStarted(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsEditMode) {
            return super.onTouchEvent(event);
        }
        // The held cell jumps straight to the cell under the finger, while the library draws a
        // floating copy of the cell, animates the other cells and scrolls the grid near its edges.
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(position);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMobilePosition != INVALID_POSITION && position != INVALID_POSITION && position != mMobilePosition) {
                    ((BaseDynamicGridAdapter) getAdapter()).reorderItems(mMobilePosition, position);
                    if (mDragListener != null) {
                        mDragListener.onDragPositionsChanged(mMobilePosition, position);
                    }
                    mMobilePosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMobilePosition = INVALID_POSITION;
                break;
        }
        return true;
    }
}
