/*
 * A FrameLayout that shows an adapter's views as a stack the user swipes the top one off.
 * setAdapter adds every card as a child, and the last child is the top card. onInterceptTouchEvent
 * takes over a gesture only once it has moved past the touch slop, so a plain tap still reaches
 * the card. onTouchEvent then moves the top card and, on release, either dismisses it through
 * dismissTopCard or puts it back. track must see a DOWN event before any other event, because DOWN
 * records the start point and sets up the VelocityTracker.
 */
package com.draririo.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Shows an adapter's cards as a stack, position 0 on top. The top card follows a drag; let go far
 * enough (or flung) right it leaves with onLike, left with onDislike, otherwise it settles back.
 * A tap without a drag reaches the card's own click listener.
 */
public class total_CardContainer extends FrameLayout {
    /**
     * Kept so dismissTopCard can map the top child back to its model.
     */
    private ListAdapter mAdapter;
    private VelocityTracker mVelocityTracker;
    private float mDownX, mDownY;
    /**
     * Both are in scaled pixels for the current display, read once in the constructor.
     */
    private final int mTouchSlop, mMinFlingVelocity;

    public total_CardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /** Rebuilds the stack from the adapter's first card. */
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        // Adding from the last position to the first makes position 0 the last child, which
        // FrameLayout draws above the others; with 3 cards the children are positions 2, 1, 0. A
        // null convertView means every card is a fresh view.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            addView(adapter.getView(i, null, this));
        }
    }

    private View getTopCard() {
        // Null on an empty stack, which lets both touch handlers decline the gesture.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getTopCard() == null) {
            return false;
        }
        // DOWN always passes through here first, even when a card's click listener then consumes
        // it, so this is where the start point and tracker are set.
        track(ev);
        // The container steals the gesture only on a move farther than the slop from the start;
        // with a slop of 8, a move of (5, 5) is about 7.07 away, so the card keeps it as a
        // possible tap.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View topCard = getTopCard();
        if (topCard == null) {
            return false;
        }
        track(ev);
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The card follows the finger by its offset from the DOWN point, on both axes.
                topCard.setTranslationX(dx);
                topCard.setTranslationY(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
                // A unit of 1000 gives pixels per second, the same unit as mMinFlingVelocity.
                mVelocityTracker.computeCurrentVelocity(1000);
                float vx = mVelocityTracker.getXVelocity();
                // getWidth() / 3 is integer division, so at width 900 the drag must pass 300 px.
                // vx * dx > 0 means the fling and the drag share a sign, so a fast flick back
                // against the drag does not dismiss the card.
                if (Math.abs(dx) > getWidth() / 3 || (Math.abs(vx) > mMinFlingVelocity && vx * dx > 0)) {
                    // The side comes from the drag offset, not from the velocity.
                    dismissTopCard(dx > 0);
                    break;
                }
                // not far or fast enough: settle back
            case MotionEvent.ACTION_CANCEL:
                // The reset is immediate, with no animation; CANCEL also lands here when the
                // gesture is taken away.
                topCard.setTranslationX(0);
                topCard.setTranslationY(0);
                break;
        }
        // Returning true on every action, DOWN included, keeps the rest of the gesture coming here
        // when no card consumed it.
        return true;
    }

    private void track(MotionEvent ev) {
        // Only DOWN resets the state; the tracker is created once and cleared for each later
        // gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            } else {
                mVelocityTracker = VelocityTracker.obtain();
            }
        }
        // This assumes a DOWN has already been seen, since that is where the tracker gets created.
        mVelocityTracker.addMovement(ev);
    }

    private void dismissTopCard(boolean like) {
        // Cards leave from the top in adapter order, so the top card's position is count minus
        // children left; with 3 items and 3 children it is 0, and with 2 children it is 1. The
        // cast requires every adapter item to be a total_CardModel.
        total_CardModel model = (total_CardModel) mAdapter.getItem(mAdapter.getCount() - getChildCount());
        // The view is removed before the listener runs, so the listener already sees the next card
        // on top.
        removeViewAt(getChildCount() - 1);
        total_CardModel.OnCardDismissedListener listener = model.getOnCardDismissedListener();
        // Without a listener, the card simply leaves the stack.
        if (listener != null) {
            if (like) {
                listener.onLike();
            } else {
                listener.onDislike();
            }
        }
    }
}
