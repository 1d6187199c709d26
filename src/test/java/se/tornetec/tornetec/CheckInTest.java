package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraPreview;

/**
 * Job 16: after scanneron, the admin opens a session from Settings; the camera's QR code checks
 * the ticket in, in green, then after Scan next the next ticket too, and a typed code of the first
 * ticket is refused in red; an answer that comes after the screen was left does no harm.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckInTest {

    @Test
    public void scannedTicketChecksInOnce() {
        // The phone has a back camera, mounted turned as phones' cameras are.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        TestApp.createUser("gun@example.com", "secret");
        String order = TestApp.buyTicket(TestApp.token("gun@example.com", "secret"), 1031, 2);
        TestApp.createUser("bo@example.com", "secret");
        String second = TestApp.buyTicket(TestApp.token("bo@example.com", "secret"), 1031, 1);
        TestApp.createUser("admin@example.com", "secret");
        MainActivity main = TestApp.logIn("admin@example.com", "secret");
        main.findViewById(R.id.rewardsMenuOption).performClick();
        TestApp.waitFor("rewards", () -> main.findViewById(R.id.redeemButton) != null);
        main.findViewById(R.id.redeemButton).performClick();
        RewardsTest.enterCode("scanneron");

        main.findViewById(R.id.settingsMenuOption).performClick();
        TestApp.waitFor("settings", () -> main.findViewById(android.R.id.list) != null);
        ListView settings = (ListView) main.findViewById(android.R.id.list);
        settings.setSelection(settings.getCount() - 1);
        TestApp.tapRow(main, "Check in");
        TestApp.tapRow(main, "Street Food Market");
        TextView statistics = (TextView) main.findViewById(R.id.checkinStatistics);
        assertEquals("Scanned 0 of 2 tickets\nChecked in 0 of 3 people", statistics.getText().toString());

        BarcodeScannerView scanner = (BarcodeScannerView) main.findViewById(R.id.qrScanView);
        TextView info = (TextView) main.findViewById(R.id.ticketInfo);
        Camera camera = scan(scanner, null, order);
        TestApp.waitFor("the check-in", () -> info.getText().toString().contains("Valid for 2 people"));
        assertEquals(main.getResources().getColor(R.color.tornetec_green), ((ColorDrawable) info.getBackground()).getColor());
        TestApp.waitFor("the counts", () -> statistics.getText().toString().startsWith("Scanned 1 of 2 tickets"));

        // Scan next: the camera reads the next ticket too.
        main.findViewById(R.id.scanButton).performClick();
        scan(scanner, camera, second);
        TestApp.waitFor("the next check-in", () -> info.getText().toString().contains("Valid for 1 person"));
        TestApp.waitFor("the counts", () -> statistics.getText().toString().equals("Scanned 2 of 2 tickets\nChecked in 3 of 3 people"));

        main.findViewById(R.id.scanButton).performClick();
        main.findViewById(R.id.manualButton).performClick();
        TestApp.type(main, R.id.manualInput, "100001");
        main.findViewById(R.id.doManualButton).performClick();
        TestApp.waitFor("the refusal", () -> info.getText().toString().equals("This ticket is already checked in"));
        assertEquals(main.getResources().getColor(R.color.warning_red), ((ColorDrawable) info.getBackground()).getColor());

        // The screen left before the server answers takes the answer without harm.
        main.findViewById(R.id.scanButton).performClick();
        main.findViewById(R.id.manualButton).performClick();
        TestApp.type(main, R.id.manualInput, "999999");
        synchronized (TestApp.backend()) {
            main.findViewById(R.id.doManualButton).performClick();
            main.onBackPressed();
            TestApp.idle(500);
        }
        TestApp.waitFor("the answer after leaving", () -> info.getText().toString().equals("Unknown ticket"));
        TestApp.waitForText(main, "Street Food Market");
    }

    /** Holds the ticket's QR code to the camera once it has opened (again, after previous). */
    private static Camera scan(BarcodeScannerView scanner, Camera previous, String order) {
        TestApp.waitFor("the camera", () -> ReflectionHelpers.getField(scanner, "mCamera") != null
                && ReflectionHelpers.getField(scanner, "mCamera") != previous);
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        // The preview's surface comes up and shows the camera, as on a device; Robolectric's
        // surface holder has no Surface for the preview to check.
        CameraPreview preview = ReflectionHelpers.getField(scanner, "mPreview");
        preview.surfaceCreated(shadowOf(preview).getFakeSurfaceHolder());
        preview.showCameraPreview();
        shadowOf(camera).invokePreviewCallback(frame(camera, TestApp.getBytes("/qr/" + order + ".png", null)));
        return camera;
    }

    /** What the camera sees: the ticket's QR image in the middle of a white preview frame (NV21). */
    private static byte[] frame(Camera camera, byte[] qrPng) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap qr = BitmapFactory.decodeByteArray(qrPng, 0, qrPng.length);
        int side = Math.min(size.width, size.height) / 2;
        qr = Bitmap.createScaledBitmap(qr, side, side, false);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        int left = (size.width - side) / 2, top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                frame[(top + y) * size.width + left + x] = (byte) (Color.red(qr.getPixel(x, y)) < 128 ? 0 : 255);
            }
        }
        return frame;
    }
}
