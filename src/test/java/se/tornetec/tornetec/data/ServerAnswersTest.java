/*
 * Sends APIRequests through API.enqueueRequest to the local backend, or hands errors straight to
 * them, and checks what reaches the listener. It also checks how EventManager sorts loaded events
 * into its today, tomorrow and later lists. Each listener call appends a "name status message"
 * line to the shared results list, and result(name) runs the main looper until such a line
 * appears.
 */
package se.tornetec.tornetec.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.TestApp;
import se.tornetec.tornetec.TornetecApp;

/**
 * How requests turn the server's answers into results: the order of error fallbacks, and the
 * events sorted into today, tomorrow and later.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAnswersTest {

    /**
     * It is shared with AutoLoginTest and never cleared by itself, so each test that reads it
     * clears it first.
     */
    static final List<String> results = new ArrayList<>();

    private static <T> ModelListener<T> record(final String name) {
        return new ModelListener<T>() {
            @Override
            public void onSuccess(T model) {
                // Only a UserModel adds its email, so the line shows which user was delivered.
                results.add(name + " ok " + (model instanceof UserModel ? ((UserModel) model).email : ""));
            }

            @Override
            public void onFailure(int httpStatus, String error) {
                results.add(name + " " + httpStatus + " " + error);
            }
        };
    }

    static String result(String name) {
        TestApp.waitFor(name, () -> results.stream().anyMatch(r -> r.startsWith(name + " ")));
        // This returns the first line for the name, so each name must be unique until results is
        // cleared.
        return results.stream().filter(r -> r.startsWith(name + " ")).findFirst().get();
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void errorsFallBackFromCacheToServerMessageToGenericMessage() {
        results.clear();
        TestApp.backend();
        TestApp.post("/api/v1/user/register", "{\"email\":\"ann@example.com\",\"password\":\"secret\"}", null);
        String token = json(TestApp.post("/api/v1/user/login", "{\"email\":\"ann@example.com\",\"password\":\"secret\"}", null))
                .get("authToken").getAsString();

        API.INSTANCE.enqueueRequest(new APIRequest<UserModel>(Request.Method.POST, "/api/v1/user/login",
                json("{\"email\":\"ann@example.com\",\"password\":\"wrong\"}"), record("wrong"), UserModel.class));
        // A wrong password passes on the server's own status and message.
        assertEquals("wrong 401 Wrong email or password", result("wrong"));

        APIRequest<Void> broken = new APIRequest<>(Request.Method.POST, "/api/v1/order/sync",
                json("{\"sessionId\":\"none\",\"quantity\":1}"), record("broken"), Void.class);
        broken.setAuthToken(token);
        API.INSTANCE.enqueueRequest(broken);
        // Here the listener gets status 0 and the app's generic error text, not a server status.
        assertEquals("broken 0 " + TornetecApp.INSTANCE.getString(R.string.error_generic), result("broken"));

        // A 4xx page that is no JSON, as a proxy may answer, gives the generic message too.
        new APIRequest<UserModel>(Request.Method.GET, "/api/v1/user", null, record("page"), UserModel.class).deliverError(new VolleyError(
                new NetworkResponse(404, "<html>Not Found</html>".getBytes(StandardCharsets.UTF_8), false, 0, Collections.emptyList())));
        assertEquals("page 0 " + TornetecApp.INSTANCE.getString(R.string.error_generic), result("page"));

        API.INSTANCE.storeInCache("kept", "{\"email\":\"kept@example.com\"}".getBytes(StandardCharsets.UTF_8));
        APIRequest<UserModel> cached = new APIRequest<>(Request.Method.GET, "/api/v1/user", null, record("cached"), UserModel.class);
        cached.setAuthToken("rejected");
        // The cache id points the request at the "kept" entry. Even with the token "rejected", the
        // listener gets the cached user rather than an error.
        cached.setCacheID("kept");
        API.INSTANCE.enqueueRequest(cached);
        assertEquals("cached ok kept@example.com", result("cached"));
    }

    @Test
    public void eventsSortedIntoTodayTomorrowAndLater() {
        TestApp.backend();
        // isLoaded turns true only after the looper has run, so waitFor drives the looper until
        // then.
        EventManager.INSTANCE.reloadEvents();
        TestApp.waitFor("events", EventManager.INSTANCE::isLoaded);
        assertEquals("[101, 102, 103]", ids(EventManager.EVENTS_TODAY));
        // An event can sit in more than one list: 103 is in both today's and tomorrow's, and
        // tomorrow's order puts 105 and 104 ahead of it.
        assertEquals("[105, 104, 103]", ids(EventManager.EVENTS_TOMORROW));
        assertEquals("[105, 106, 107]", ids(EventManager.EVENTS_FUTURE));
        assertTrue(EventManager.INSTANCE.getEvents(EventManager.EVENTS_TOMORROW).contains(EventManager.INSTANCE.getEventWithId(103)));
        // discardEvents clears the loaded state and leaves the lists empty rather than null.
        EventManager.INSTANCE.discardEvents();
        assertFalse(EventManager.INSTANCE.isLoaded());
        assertTrue(EventManager.INSTANCE.getEvents(EventManager.EVENTS_TODAY).isEmpty());
    }

    private static String ids(int when) {
        List<Long> ids = new ArrayList<>();
        for (EventModel event : EventManager.INSTANCE.getEvents(when)) {
            // The ids are collected in list order, so the strings above check order as well as
            // which events are present.
            ids.add(event.id);
        }
        return ids.toString();
    }
}
