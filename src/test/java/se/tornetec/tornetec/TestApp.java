package se.tornetec.tornetec;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import se.tornetec.backend.Backend;
import se.tornetec.tornetec.ui.widgets.TextField;

/**
 * Runs the app as a user does: the backend replacement on a free port, LoginActivity as the
 * launcher starts it, the main looper's time going on while the test waits.
 */
public final class TestApp {
    static Backend backend;
    /** The activity on screen; its window is drawn as time goes on, as a device draws frames. */
    static Activity screen;

    /** Starts the backend once per JVM and points the app at it, before API loads. */
    public static Backend backend() {
        if (backend == null) {
            try {
                backend = Backend.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("tornetec.baseUrl", backend.getBaseUrl());
        }
        return backend;
    }

    static LoginActivity launch(String link) {
        backend();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (link != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        return shown(Robolectric.buildActivity(LoginActivity.class, intent).setup().get());
    }

    /** The MainActivity that from has started, running. */
    static MainActivity main(Activity from) {
        waitFor("MainActivity to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return shown(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
    }

    static <T extends Activity> T shown(T activity) {
        screen = activity;
        return activity;
    }

    /** Lets the main looper run, with its clock going on, until condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time go on, a frame each 16 ms, drawing the screen's window. */
    static void idle(long millis) {
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - time)));
            View window = screen == null ? null : screen.getWindow().getDecorView();
            if (window != null && window.getWidth() > 0) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Every shown TextView of the activity whose text contains text, scrolled into view or not. */
    static List<TextView> texts(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        collect(view, text, found, null);
    }

    /** The shown TextViews holding text and the shown lists, with only the current page of a pager. */
    private static void collect(View view, String text, List<TextView> found, List<ListView> lists) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().toString().contains(text)) {
            found.add((TextView) view);
        }
        if (view instanceof ListView && lists != null) {
            lists.add((ListView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Of a pager's pages, only the one scrolled to is on screen.
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    collect(child, text, found, lists);
                }
            }
        }
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        List<TextView> found = new ArrayList<>();
        collect(view, text, found);
        return !found.isEmpty();
    }

    static void waitForText(Activity activity, String text) {
        waitFor("\"" + text + "\" on screen", () -> shows(activity, text));
    }

    /** Taps the shown view with this text. */
    static void tap(Activity activity, String text) {
        waitForText(activity, text);
        TextView view = texts(activity, text).get(0);
        assertNotNull(view);
        view.performClick();
        idle(100);
    }

    /** Taps the text box of a TextField, as for the gender and birthday pickers. */
    static void tapField(Activity activity, int fieldId) {
        ((ViewGroup) activity.findViewById(fieldId)).getChildAt(0).performClick();
        idle(100);
    }

    /** Taps the row that holds this text, scrolling the shown lists down to it. */
    static void tapRow(Activity activity, String text) {
        waitFor("\"" + text + "\" in a list", () -> {
            List<ListView> lists = new ArrayList<>();
            List<TextView> found = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), text, found, lists);
            for (ListView list : lists) {
                if (found.isEmpty()) {
                    list.setSelection(list.getLastVisiblePosition());
                }
            }
            return !found.isEmpty();
        });
        View row = texts(activity, text).get(0);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // A finger's tap on the row's middle, so that the list's own rules for taps hold.
        ListView list = (ListView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    /** Picks an item of the action bar's menu. */
    static void menu(NavigationActivity activity, int itemId) {
        activity.onOptionsItemSelected(activity.getOptionsMenu().findItem(itemId));
        idle(500);
    }

    static void type(Activity activity, int fieldId, String text) {
        ((TextField) activity.findViewById(fieldId)).setText(text);
    }

    /** A user that exists on the server, made as the app's sign-up makes one. */
    static void createUser(String email, String password) {
        backend();
        post("/api/v1/user/register", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}", null);
    }

    /** What the server answers a GET of path for the user with this token. */
    static String get(String path, String token) {
        return new String(getBytes(path, token), StandardCharsets.UTF_8);
    }

    static byte[] getBytes(String path, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend().getBaseUrl() + path).openConnection();
            connection.setRequestProperty("X-Auth-Token", token);
            return connection.getInputStream().readAllBytes();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts json as the user with this token, or none, and returns the answer's body. */
    public static String post(String path, String json, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend().getBaseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (token != null) {
                connection.setRequestProperty("X-Auth-Token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token of a login on the server, as another device of the user's would have. */
    static String token(String email, String password) {
        return JsonParser.parseString(post("/api/v1/user/login", "{\"email\":\"" + email + "\",\"password\":\""
                + password + "\"}", null)).getAsJsonObject().get("authToken").getAsString();
    }

    /**
     * Tickets the user has bought elsewhere, such as on the web: the paid order is theirs on the
     * server. Returns its order id.
     */
    static String buyTicket(String token, long sessionId, int quantity) {
        String order = JsonParser.parseString(post("/api/v1/order/sync",
                "{\"sessionId\":" + sessionId + ",\"quantity\":" + quantity + "}", token)).getAsJsonObject().get("orderId").getAsString();
        post("/api/v1/order/create/mondido", "{\"orderId\":\"" + order + "\",\"eventSessionId\":" + sessionId
                + ",\"quantity\":" + quantity + "}", token);
        return order;
    }

    /** Logs in through the app's email login, from its start, and returns the main screen. */
    static MainActivity logIn(String email, String password) {
        return logIn(email, password, null);
    }

    static MainActivity logIn(String email, String password, String link) {
        LoginActivity login = emailLogin(email, password, link);
        login.findViewById(R.id.loginButton).performClick();
        return main(login);
    }

    /** The app's email login, from its start, with email and password typed in. */
    static LoginActivity emailLogin(String email, String password, String link) {
        LoginActivity login = launch(link);
        tap(login, login.getString(R.string.login_with_email));
        waitFor("email login", () -> login.findViewById(R.id.emailField) != null);
        type(login, R.id.emailField, email);
        type(login, R.id.passwordField, password);
        return login;
    }
}
