package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The events section before and after its first load: the pulse, then the lists and the like
 * tooltip once, which a tap closes; the tab strip slides away as a list scrolls and back when a
 * tab is chosen; a tab left and chosen again still opens a row on the first touch. Logged out, liking and buying offer login.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsLoadingTest {

    @Test
    public void pulseThenListsTooltipOnceAndSlidingTabs() {
        // As on a phone: touched by a finger, the events still on their way when the screen shows
        // (the server answers nothing while this thread holds its lock).
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MainActivity main;
        synchronized (TestApp.backend()) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("tornetec://events"))).create().start();
            assertEquals(View.VISIBLE, controller.get().findViewById(R.id.loadingLayout).getVisibility());
            main = TestApp.shown(controller.postCreate(null).resume().visible().get());
        }

        TestApp.waitFor("the lists", () -> main.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(main.getSharedPreferences("Tooltips", Context.MODE_PRIVATE).getBoolean("like_tooltip", false));
        Dialog tooltip = ShadowDialog.getLatestDialog();
        ((ViewGroup) tooltip.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(tooltip.isShowing());
        TestApp.waitForText(main, "Jazz at the Harbour");

        View tabStrip = main.findViewById(R.id.tabStrip);
        ListView list = (ListView) TestApp.texts(main, "Jazz at the Harbour").get(0).getParent().getParent().getParent().getParent();
        list.scrollListBy(30);
        TestApp.idle(100);
        assertEquals(-30f, tabStrip.getTranslationY(), 0.5f);
        list.scrollListBy(1000);
        TestApp.idle(100);
        assertEquals(-tabStrip.getHeight(), tabStrip.getTranslationY(), 0.5f);
        TestApp.tap(main, main.getString(R.string.event_tomorrow));
        TestApp.idle(500);
        assertEquals(0f, tabStrip.getTranslationY(), 0f);

        // Today's rows drawn, Later and then Today again: a row opens on the first touch.
        TestApp.idle(2000);
        TestApp.tap(main, main.getString(R.string.event_later));
        TestApp.waitForText(main, "Midnight Club");
        TestApp.tap(main, main.getString(R.string.event_today));
        TestApp.tapRow(main, "Jazz at the Harbour");
        assertTrue(TestApp.shows(main, "A warm evening of jazz by the water."));

        MainActivity again = TestApp.shown(Robolectric.buildActivity(MainActivity.class).setup().get());
        TestApp.waitForText(again, "Jazz at the Harbour");
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // Logged out, liking and buying offer login instead.
        View row = (View) TestApp.texts(again, "Jazz at the Harbour").get(0).getParent().getParent();
        row.findViewById(R.id.likeButton).performClick();
        AlertDialog like = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(TestApp.shows(like.findViewById(R.id.dialogMessage), again.getString(R.string.dialog_like_message)));
        like.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.tapRow(again, "Jazz at the Harbour");
        again.findViewById(R.id.buyButton).performClick();
        AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(TestApp.shows(buy.findViewById(R.id.dialogMessage), again.getString(R.string.dialog_buy_message)));
        buy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
