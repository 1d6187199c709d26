/*
 * Styles a TextView from a TEXTTYPE code and one of five font weights, taken either from XML
 * attributes or from constructor arguments. Every constructor funnels into prepare. prepare first
 * applies the text type's size, spacing, color and caps, letting many types override the requested
 * weight, and then loads the typeface for the resulting weight. The view can also color itself as
 * a status badge from a session's first label, and can measure the pixel width of its laid-out
 * first line.
 */
package se.tornetec.tornetec.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.ui.UIHelper;

public class NiceTextView extends TextView {

    private static final String LOG_TAG = "NiceTextView";

    /**
     * These codes are passed to prepare as the type. DONT_CARE, like any code without a case
     * below, changes nothing in the first switch, so only the weight's typeface and the paint
     * flags apply.
     */
    public static final int TEXTTYPE_DONT_CARE = 0;
    public static final int TEXTTYPE_SMALL_HEADER = 1;
    public static final int TEXTTYPE_ACTION_BAR = 2;
    public static final int TEXTTYPE_NORMAL_TEXT = 3;
    public static final int TEXTTYPE_HELP_LINK = 4;
    public static final int TEXTTYPE_CHOOSER = 5;
    public static final int TEXTTYPE_SMALL_TEXT = 6;
    public static final int TEXTTYPE_REDUCED_PRICE = 7;
    public static final int TEXTTYPE_ORIGINAL_PRICE = 8;
    public static final int TEXTTYPE_EVENT_INFO = 9;
    public static final int TEXTTYPE_TICKET_BOLD = 10;
    public static final int TEXTTYPE_MEDIUM_TEXT = 12;
    public static final int TEXTTYPE_HUGE_TEXT = 13;
    public static final int TEXTTYPE_BODY_TEXT = 14;
    public static final int TEXTTYPE_INGRESS = 15;

    /**
     * These are private, so outside callers of the three-argument int constructor pass the raw
     * numbers 0 to 4. Any other value skips the typeface switch and keeps the default font.
     */
    private static final int TEXTWEIGHT_LIGHT = 0;
    private static final int TEXTWEIGHT_BOOK = 1;
    private static final int TEXTWEIGHT_MEDIUM = 2;
    private static final int TEXTWEIGHT_HEAVY = 3;
    private static final int TEXTWEIGHT_BLACK = 4;

    public NiceTextView(Context context) {
        this(context, null);
    }

    public NiceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public NiceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NiceTextView, 0, 0);
        int weight;
        int textType;
        try {
            // Unset attributes default to medium weight and TEXTTYPE_DONT_CARE.
            weight = a.getInt(R.styleable.NiceTextView_textWeight, TEXTWEIGHT_MEDIUM);
            textType = a.getInt(R.styleable.NiceTextView_textType, TEXTTYPE_DONT_CARE);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }

        prepare(weight, textType);
    }

    public NiceTextView(Context context, int textType) {
        super(context, null, 0);
        prepare(TEXTWEIGHT_MEDIUM, textType);
    }

    /**
     * The parameters come in type-then-weight order, while prepare takes weight first.
     */
    public NiceTextView(Context context, int textType, int textWeight) {
        super(context, null, 0);
        prepare(textWeight, textType);
    }


    void prepare(int weight, int type) {
        switch(type) {
            case TEXTTYPE_SMALL_HEADER:
                setTextSize(16);
                setAllCaps(true);
                // Several types overwrite the passed weight, so a SMALL_HEADER declared with a
                // light weight still gets the heavy face.
                weight = TEXTWEIGHT_HEAVY;
                break;
            case TEXTTYPE_ACTION_BAR:
                setTextSize(17);
                setSingleLine();
                weight = TEXTWEIGHT_HEAVY;
                setEllipsize(TextUtils.TruncateAt.END);
                break;
            case TEXTTYPE_HELP_LINK:
                setTextSize(18);
                weight = TEXTWEIGHT_MEDIUM;
                break;
            case TEXTTYPE_CHOOSER:
                setTextSize(14);
                weight = TEXTWEIGHT_HEAVY;
                break;
            case TEXTTYPE_SMALL_TEXT:
                setTextSize(12);
                break;
                case TEXTTYPE_NORMAL_TEXT:
                setTextSize(16);
                // NORMAL_TEXT keeps the caller's weight, so spacing follows it: weight 3 or 4 gets
                // 1.4x line spacing, and lighter weights keep the default.
                if(weight >= TEXTWEIGHT_HEAVY)
                    setLineSpacing(0,1.4f);
                break;
            case TEXTTYPE_REDUCED_PRICE:
                setTextSize(15);
                setTextColor(Color.WHITE);
                weight = TEXTWEIGHT_HEAVY;
                break;
            case TEXTTYPE_ORIGINAL_PRICE:
                setTextSize(12);
                setTextColor(Color.WHITE);
                // This is the view's alpha, so the background dims along with the struck-through
                // text.
                setAlpha(0.4f);
                setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                weight = TEXTWEIGHT_MEDIUM;
                break;
            case TEXTTYPE_EVENT_INFO:
                setTextSize(12);
                weight = TEXTWEIGHT_BOOK;
                break;
            case TEXTTYPE_TICKET_BOLD:
                setTextSize(15);
                weight = TEXTWEIGHT_HEAVY;
                break;
            case TEXTTYPE_MEDIUM_TEXT:
                setTextSize(14);
                break;
                case TEXTTYPE_HUGE_TEXT:
                setLineSpacing(0, 1.3f);
                setTextSize(24);
                weight = TEXTWEIGHT_HEAVY;
                break;
            case TEXTTYPE_BODY_TEXT:
                setTextSize(15);
                setLineSpacing(0,1.4f);
                setTextColor(getResources().getColor(R.color.dark_grey));
                break;
            case TEXTTYPE_INGRESS:
                setTextSize(15);
                setLineSpacing(0, 1.4f);
                break;
        }

        switch(weight) {
            case TEXTWEIGHT_LIGHT:
                setTypeface(UIHelper.getTypeface("Avenir-Light.ttf", getContext()));
                break;
            case TEXTWEIGHT_BOOK:
                setTypeface(UIHelper.getTypeface("Avenir-Roman.ttf", getContext()));
                break;
            case TEXTWEIGHT_MEDIUM:
                setTypeface(UIHelper.getTypeface("Avenir-Medium.ttf", getContext()));
                break;
            case TEXTWEIGHT_HEAVY:
                setTypeface(UIHelper.getTypeface("Avenir-Heavy.ttf", getContext()));
                break;
            case TEXTWEIGHT_BLACK:
                setTypeface(UIHelper.getTypeface("Avenir-Black.ttf", getContext()));
                break;
        }
    // Applied for every type and weight, after the typeface is set.
    setPaintFlags(getPaintFlags() | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public void setStatusLabelForSession(EventModel.Session session) {
        // A null or empty label list hides the view with GONE so it takes no layout space.
        // Otherwise the view is made visible, so one hidden for an earlier session shows again.
        if(session.statusLabel == null || session.statusLabel.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            EventModel.StatusLabel firstLabel = session.statusLabel.get(0);
            setText(firstLabel.text);

            // Only the first label is shown, and its type must be non-null. A warning gets a red
            // background with white text and info gets a blue background with white text. Any
            // other type gets a yellow background with red text.
            if(firstLabel.type.equals("warning")) {
                setBackgroundColor(getResources().getColor(R.color.warning_red));
                setTextColor(Color.WHITE);
            } else if(firstLabel.type.equals("info")) {
                setBackgroundColor(getResources().getColor(R.color.status_blue));
                setTextColor(Color.WHITE);
            } else {
                setBackgroundColor(getResources().getColor(R.color.alert_yellow));
                setTextColor(getResources().getColor(R.color.warning_red));
            }
        }
    }

    public int getRealTextWidth() {
        // Needs a completed layout, since getLayout() is null before one. Measuring stops at
        // getLineEnd(0), so for multi-line text only the first line counts.
        CharSequence ellipsized = getLayout().getText();
        return (int) getPaint().measureText(ellipsized, 0, getLayout().getLineEnd(0));

    }

}
