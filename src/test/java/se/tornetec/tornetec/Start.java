package se.tornetec.tornetec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: the backend replacement on localhost, then LoginActivity launched
 * as a phone's launcher does. It leaves target/start-screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        LoginActivity activity = TestApp.launch(System.getProperty("link"));
        System.out.println("Backend replacement at " + TestApp.backend().getBaseUrl());
        TestApp.idle(3000);

        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; drawing real pixels needs the native
        // graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist or the
        // stream fails.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start-screen.png; it shows:");
        for (TextView text : TestApp.texts(activity, "")) {
            // A text counts as shown only if it is non-empty, not fully transparent and at least
            // partly inside its visible rect.
            if (text.getText().length() > 0 && text.getAlpha() > 0 && text.getGlobalVisibleRect(new Rect())) {
                System.out.println("  " + text.getText());
            }
        }
    }
}
