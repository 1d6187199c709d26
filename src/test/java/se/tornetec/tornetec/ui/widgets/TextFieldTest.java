/*
 * Builds real TextField widgets under Robolectric from an attribute set that carries only
 * fieldType. Each check goes through three helpers: field makes the widget, valid sets text and
 * validates, and box reaches the inner EditText. Typing in box shows how the widget reacts to
 * edits as well as to setText.
 */
package se.tornetec.tornetec.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.tornetec.tornetec.R;

/**
 * A field's validation by its type, the error state it shows until typed in, and the MM/YY mask
 * of the expiry field.
 */
@RunWith(RobolectricTestRunner.class)
public class TextFieldTest {

    /**
     * Every call makes a new widget, so no check sees text or error state left over from another.
     */
    private static TextField field(String type) {
        return new TextField(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.fieldType, type).build());
    }

    private static boolean valid(String type, String text) {
        TextField field = field(type);
        field.setText(text);
        return field.validate();
    }

    /**
     * This relies on the EditText being the first child of the TextField. The cast fails if the
     * widget's layout puts something else first.
     */
    private static EditText box(TextField field) {
        return (EditText) field.getChildAt(0);
    }

    @Test
    public void validationByType() {
        assertTrue(valid("email", "ann@example.com"));
        assertFalse(valid("email", "ann@example"));
        assertFalse(valid("password", ""));
        assertTrue(valid("password", "x"));
        assertTrue(valid("card", "4111111111111111"));
        assertFalse(valid("card", "1234"));
        assertTrue(valid("cvv", "123"));
        assertFalse(valid("cvv", "12"));
        assertTrue(valid("expiration", "12/30"));
        assertFalse(valid("expiration", "13/30"));
        assertFalse(valid("name", ""));
        // An empty "name" is rejected, but an empty "plain_name" passes.
        assertTrue(valid("plain_name", ""));

        TextField password = field("password");
        TextField confirm = field("confirm");
        // Confirm is checked against the linked password field's current text. An empty confirm
        // still fails here, because it does not match "secret".
        confirm.setLinkedField(password);
        password.setText("secret");
        confirm.setText("other");
        assertFalse(confirm.validate());
        confirm.setText("secret");
        assertTrue(confirm.validate());
        confirm.setText("");
        assertFalse(confirm.validate());
    }

    @Test
    public void errorShowsUntilTyping() {
        TextField email = field("email");
        email.setText("nope");
        assertFalse(email.validate());
        // getCreatedFromResId gives the drawable resource that the box's background was inflated
        // from, which shows whether the error look is on.
        assertEquals(R.drawable.apptheme_textfield_error_holo_light, shadowOf(box(email).getBackground()).getCreatedFromResId());
        // Appending through the EditText, with no validate call in between, is enough to bring
        // back the normal background.
        box(email).append("@example.com");
        assertEquals(R.drawable.apptheme_edit_text_holo_light, shadowOf(box(email).getBackground()).getCreatedFromResId());
        assertTrue(email.validate());
    }

    @Test
    public void expiryMaskWhileTyping() {
        TextField expiry = field("expiration");
        EditText box = box(expiry);
        for (char digit : "1234".toCharArray()) {
            // Each digit is inserted at the cursor, one at a time, so the mask reacts to every
            // keystroke the way it would to typing. After "1234" the text reads "12/34".
            box.getText().insert(box.getSelectionEnd(), String.valueOf(digit));
        }
        assertEquals("12/34", expiry.getText());
        assertTrue(expiry.validate());

        // Index 2 of "12/34" is the slash. Removing it is expected to give "1 /34": the slash
        // stays in place and the second digit becomes a space.
        box.getText().delete(2, 3);
        assertEquals("1 /34", expiry.getText());
        box.setText("");
        box.getText().insert(0, "1");
        // A single digit is padded out to the full five-character mask.
        assertEquals("1 /  ", expiry.getText());
        box.getText().delete(0, 1);
        // Deleting the only digit leaves an empty field rather than a bare "  /  ".
        assertEquals("", expiry.getText());
    }
}
