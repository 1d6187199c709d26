package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import se.tornetec.tornetec.data.AccountManager;

/**
 * Job 11: the like button on a row and the like item on the event toggle the like on the server,
 * with their toast and icon, also for an event without sessions.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeTest {

    @Test
    public void likeOnRowAndUnlikeOnEvent() {
        TestApp.createUser("al@example.com", "secret");
        MainActivity main = TestApp.logIn("al@example.com", "secret");
        TestApp.waitForText(main, "Jazz at the Harbour");
        String token = AccountManager.INSTANCE.getAuthToken();

        // Two getParent steps climb from the title text to the whole row, where the like button is
        // found by id.
        View row = (View) TestApp.texts(main, "Jazz at the Harbour").get(0).getParent().getParent();
        View like = row.findViewById(R.id.likeButton);
        like.performClick();
        assertEquals(main.getString(R.string.event_like_toast), ShadowToast.getTextOfLatestToast());
        // The icon is compared by the resource it was created from, and it must change right after
        // the click, before the server answers.
        assertEquals(R.drawable.like_on_icon, shadowOf(((android.widget.ImageView) like).getDrawable()).getCreatedFromResId());
        TestApp.waitFor("the like on the server", () -> TestApp.get("/api/v1/user", token).contains("\"likedEvents\":[101]"));

        TestApp.tapRow(main, "Jazz at the Harbour");
        TestApp.waitForText(main, "A warm evening of jazz by the water.");
        assertEquals(R.drawable.like_on_icon, shadowOf(main.getOptionsMenu().findItem(R.id.action_like).getIcon()).getCreatedFromResId());
        TestApp.menu(main, R.id.action_like);
        assertEquals(main.getString(R.string.event_unlike_toast), ShadowToast.getTextOfLatestToast());
        // An empty array shows the toggle removed the like rather than adding another.
        TestApp.waitFor("the like gone from the server", () -> TestApp.get("/api/v1/user", token).contains("\"likedEvents\":[]"));

        // An event without sessions yet, opened from its link, is liked too.
        MainActivity park = TestApp.main(TestApp.launch("tornetec://event/108"));
        TestApp.waitForText(park, "Shakespeare on an open-air stage all summer.");
        TestApp.menu(park, R.id.action_like);
        assertEquals(park.getString(R.string.event_like_toast), ShadowToast.getTextOfLatestToast());
        // Only 108 is expected, because the like on 101 was removed above.
        TestApp.waitFor("the park's like on the server", () -> TestApp.get("/api/v1/user", token).contains("\"likedEvents\":[108]"));
    }
}
