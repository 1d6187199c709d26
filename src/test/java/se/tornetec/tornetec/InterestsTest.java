package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.InterestModel;

/**
 * Job 19: the interests screen shows the user's interests as tiles; a tap chooses one on the
 * server, and it is still chosen when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestsTest {

    @Test
    public void tapChoosesInterest() {
        TestApp.createUser("tove@example.com", "secret");
        MainActivity main = TestApp.logIn("tove@example.com", "secret");
        String token = AccountManager.INSTANCE.getAuthToken();
        main.findViewById(R.id.settingsMenuOption).performClick();
        TestApp.tapRow(main, main.getString(R.string.settings_interests));
        TestApp.waitForText(main, "Music");
        TableLayout tiles = (TableLayout) main.findViewById(R.id.tableLayout);
        assertEquals(2, tiles.getChildCount());

        // The click goes to the label's parent view, the tile, not to the label itself.
        View music = (View) TestApp.texts(main, "Music").get(0).getParent();
        music.performClick();
        // The match depends on the server writing id, name and selectedByUser in this order.
        TestApp.waitFor("the choice on the server", () -> TestApp.get("/api/v1/user/interests", token)
                .contains("\"id\":\"music\",\"name\":\"Music\",\"selectedByUser\":true"));

        main.onBackPressed();
        TestApp.tapRow(main, main.getString(R.string.settings_interests));
        TestApp.waitForText(main, "Music");
        for (InterestModel interest : AccountManager.INSTANCE.getInterests()) {
            // The id is the failure message, and each interest must be selected exactly when its
            // id is music, so any other selection also fails.
            assertEquals(interest.id, interest.id.equals("music"), interest.selectedByUser);
        }
        assertTrue(TestApp.shows(main, "Theatre"));
    }
}
