/*
 * Robolectric tests of the home screen, total_JdActivity. setUp fills the static
 * total_Data_Container catalog with three apps before it launches the activity, so the catalog
 * must be set before setupActivity. The tests then drive the card stack with synthetic touch
 * events and check which intents the taps and buttons start.
 */
package com.draririo.cardview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draririo.photo2videomaker.free.R;
import com.draririo.photo2videomaker.free.total_CustomGalleryActivity;
import com.draririo.photo2videomaker.free.total_MyLapse;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private total_JdActivity home;
    private ViewGroup stack;

    @Before
    public void setUp() {
        // Each entry needs an appname and a link, and the link is unique per name so a tap can be
        // traced to its card.
        ArrayList<HashMap<String, String>> adds = new ArrayList<>();
        for (String name : new String[] {"Sunny", "Green", "Blue"}) {
            HashMap<String, String> app = new HashMap<>();
            app.put("appname", name);
            app.put("link", "market://details?id=" + name);
            adds.add(app);
        }
        // The catalog is static shared state, so every test sets its own before it creates an
        // activity.
        total_Data_Container.setAdds(adds);
        home = Robolectric.setupActivity(total_JdActivity.class);
        stack = (ViewGroup) home.findViewById(R.id.total_layoutview);
    }

    private String top() {
        // The last child is the top card.
        return ((TextView) stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.total_title)).getText().toString();
    }

    private void drag(float dx, long millis) {
        // The gesture starts at the stack's center, inside the top card.
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four evenly spaced moves; with dx 30 and millis 1000, the finger is 7.5 px further
            // along every 250 ms, so speed comes out near dx / millis.
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 4, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
        }
        // The release comes at the full offset, at time millis.
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void cardsLeaveWhenDraggedOrFlungAwayAndTheStackStartsOverAfterTheLast() {
        // Blue on top shows the last catalog entry ends up as the top card.
        assertEquals(3, stack.getChildCount());
        assertEquals("Blue", top());
        // 30 px over a full second is neither a third of the width nor a fling, so the card should
        // settle back.
        drag(30, 1000);
        assertEquals(3, stack.getChildCount());
        // Child 2 is the top card; its translation is back at 0.
        assertEquals(0f, stack.getChildAt(2).getTranslationX(), 0f);

        // Half the width is past the one-third limit, so Blue leaves to the right.
        drag(stack.getWidth() / 2f, 1000);
        assertEquals("Green", top());
        // Only 60 px, but in 40 ms, which is about 1500 px/s leftward, the same way as the drag: a
        // fling, so Green leaves.
        drag(-60, 40);
        assertEquals("Sunny", top());
        drag(stack.getWidth() / 2f, 1000);
        // Once the last card leaves, the stack is rebuilt with all three cards and Blue on top
        // again.
        assertEquals(3, stack.getChildCount());
        assertEquals("Blue", top());

        // Three left swipes empty the stack and restart it the same way, so a dislike also cycles.
        drag(-stack.getWidth() / 2f, 1000);
        drag(-stack.getWidth() / 2f, 1000);
        drag(-stack.getWidth() / 2f, 1000);
        assertEquals(3, stack.getChildCount());
        assertEquals("Blue", top());
    }

    @Test
    public void aTapOnACardOpensThatCardsOwnLink() {
        // A direct performClick, with no touch, reaches the top card's own click listener.
        stack.getChildAt(2).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link is Blue's own, from setUp.
        assertEquals("market://details?id=Blue", view.getDataString());
    }

    @Test
    public void theButtonsOpenThePickerMyVideosAndMoreApps() {
        // The camera button opens the picker with action "images", the gallery button opens
        // total_MyLapse, and the more button opens total_AddActivity.
        home.findViewById(R.id.total_img_camera).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(total_CustomGalleryActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("images", picker.getStringExtra("action"));
        home.findViewById(R.id.total_img_gallery).performClick();
        assertEquals(total_MyLapse.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.total_img_more).performClick();
        assertEquals(total_AddActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAnEmptyOrNoCatalogTheHomeOpensWithNoCardsAndItsButtons() {
        // An empty catalog gives no cards, but the buttons still work.
        total_Data_Container.setAdds(new ArrayList<HashMap<String, String>>());
        home = Robolectric.setupActivity(total_JdActivity.class);
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.total_layoutview)).getChildCount());
        home.findViewById(R.id.total_img_more).performClick();
        assertEquals(total_AddActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A null catalog must also open with an empty stack instead of failing.
        total_Data_Container.setAdds(null);
        home = Robolectric.setupActivity(total_JdActivity.class);
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.total_layoutview)).getChildCount());
    }
}
