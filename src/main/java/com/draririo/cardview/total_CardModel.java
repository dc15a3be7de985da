/*
 * Holds a card's two strings and an optional dismissal listener, which total_CardContainer looks
 * up when the card is swiped off the stack. The strings are fixed at construction; only the
 * listener can change afterwards.
 */
package com.draririo.cardview;

/**
 * One card of the home stack: a title and a picture URL, and who hears when it is swiped away.
 */
public class total_CardModel {

    /**
     * onLike is called for a swipe to the right, and onDislike for one to the left.
     */
    public interface OnCardDismissedListener {
        void onLike();

        void onDislike();
    }

    private String title;
    private String description;
    /**
     * Null until set, in which case a dismissal triggers no callback.
     */
    private OnCardDismissedListener mOnCardDismissedListener;

    public total_CardModel(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setOnCardDismissedListener(OnCardDismissedListener listener) {
        this.mOnCardDismissedListener = listener;
    }

    public OnCardDismissedListener getOnCardDismissedListener() {
        return mOnCardDismissedListener;
    }
}
