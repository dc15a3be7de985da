/*
 * Robolectric tests of total_EffectActivity, launched with a comma-separated path extra. The
 * preview button starts total_PreviewScreen with a url array, which shows the current image order.
 * A long press enters edit mode on the grid, and the total_action_settings menu item applies a
 * drag-made order; outside edit mode it only shows a hint. The transition and duration dialogs
 * save their choice in shared preferences and preselect it when opened again.
 */
package com.draririo.photo2videomaker.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {
    private total_EffectActivity effect;

    @Before
    public void setUp() {
        // The trailing comma adds no empty entry; preview() shows three images.
        effect = Robolectric.buildActivity(total_EffectActivity.class, new Intent().putExtra("path", "/a.jpg,/b.jpg,/c.jpg,")).setup().get();
    }

    private String[] preview() {
        effect.findViewById(R.id.total_previewbtn).performClick();
        // Each call consumes the newest started intent, so the next call sees its own.
        Intent preview = shadowOf(effect).getNextStartedActivity();
        assertEquals(total_PreviewScreen.class.getName(), preview.getComponent().getClassName());
        return preview.getStringArrayExtra("url");
    }

    private static void touch(View view, int action, View at) {
        long t = SystemClock.uptimeMillis();
        // getX and getY are the cell's offsets in the grid, so this targets the center of the cell
        // at, in grid coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at.getX() + at.getWidth() / 2f, at.getY() + at.getHeight() / 2f, 0));
    }

    @Test
    public void aLongPressAndADragThenTheMenuItemReorderThePreview() {
        GridView grid = (GridView) effect.findViewById(R.id.total_dynamic_grid);
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(0));
        // Advancing the clock by twice the long-press timeout lets the pending long press fire and
        // enter edit mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * ViewConfiguration.getLongPressTimeout()));
        // Cell 0 is dragged onto cell 2.
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(2));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(2));
        // The drag alone leaves the preview order unchanged.
        assertArrayEquals(new String[] {"/a.jpg", "/b.jpg", "/c.jpg"}, preview());

        shadowOf(effect).clickMenuItem(R.id.total_action_settings);
        // The menu item applies the drag, moving a from first to last: a, b, c becomes b, c, a.
        assertArrayEquals(new String[] {"/b.jpg", "/c.jpg", "/a.jpg"}, preview());
    }

    @Test
    public void outsideEditModeTheMenuItemOnlyShowsTheHint() {
        // Without a long press first, the menu item only shows the hint and leaves the order
        // alone.
        shadowOf(effect).clickMenuItem(R.id.total_action_settings);
        assertEquals("Please long press on image to arrange image order ", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[] {"/a.jpg", "/b.jpg", "/c.jpg"}, preview());
    }

    private AlertDialog choose(int button, int row) {
        effect.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picks a row and confirms with OK. After idling the main looper, the same button is
        // clicked again, and the dialog that reopens is returned so its checked row can be read.
        shadowOf(dialog).clickOnItem(row);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        effect.findViewById(button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theTransitionAndTheTimeAreStoredAndRemembered() {
        // Row 2 of the transition dialog is stored as zoom under animationval, and row 2 of the
        // duration dialog as 3 under timevalue.
        assertEquals(2, choose(R.id.total_transition_btn, 2).getListView().getCheckedItemPosition());
        assertEquals("zoom", effect.getSharedPreferences("animpref", Context.MODE_PRIVATE).getString("animationval", null));
        assertEquals(2, choose(R.id.total_duration_btn, 2).getListView().getCheckedItemPosition());
        assertEquals(3, effect.getSharedPreferences("timeinteval", Context.MODE_PRIVATE).getInt("timevalue", 0));

        // A new activity, but the preferences persist; pressing OK with no pick must keep the
        // stored values.
        setUp();
        for (int button : new int[] {R.id.total_transition_btn, R.id.total_duration_btn}) {
            effect.findViewById(button).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("zoom", effect.getSharedPreferences("animpref", Context.MODE_PRIVATE).getString("animationval", null));
        assertEquals(3, effect.getSharedPreferences("timeinteval", Context.MODE_PRIVATE).getInt("timevalue", 0));
    }
}
