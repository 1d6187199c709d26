/*
 * A composite form field: a horizontal row holding an EditText and, for validated fields, a status
 * icon to its right. The field type and a compact flag come from layout attributes and decide the
 * hint, input type, left icon and whether validation is on. Callers run validate(), which checks
 * the text by type and sets the row's state, and any later edit moves a failed field back to the
 * normal state. The expiration type keeps its text in a five-character month/year mask by editing
 * it inside the text callbacks, while the birthday and gender types are filled from dialogs opened
 * on tap.
 */
package se.tornetec.tornetec.ui.widgets;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.util.Calendar;
import java.util.TimeZone;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.CreditCard;
import se.tornetec.tornetec.data.Helper;
import se.tornetec.tornetec.ui.UIHelper;

public class TextField extends LinearLayout implements TextWatcher {
	private static final String LOG_TAG = "TextField";
	
	/**
	 * Type codes read from the fieldType layout attribute; types 6 to 12 turn validation off.
	 */
	private static final int FIELDTYPE_EMAIL = 0;
	private static final int FIELDTYPE_PASSWORD = 1;
	private static final int FIELDTYPE_CONFIRM = 2;
	private static final int FIELDTYPE_CARD = 3;
	private static final int FIELDTYPE_CVV = 4;
	private static final int FIELDTYPE_EXPIRATION = 5;
	
	private static final int FIELDTYPE_PLAIN_NAME = 6;
	private static final int FIELDTYPE_PLAIN_SURNAME = 7;
	private static final int FIELDTYPE_PLAIN_EMAIL = 8;
	private static final int FIELDTYPE_PLAIN_PHONE = 9;
	private static final int FIELDTYPE_PLAIN_CURRENT = 10;
	private static final int FIELDTYPE_PLAIN_PASSWORD = 11;
	private static final int FIELDTYPE_PLAIN_CONFIRM = 12;
	private static final int FIELDTYPE_TICKET = 13;
	
	private static final int FIELDTYPE_NAME = 14;
	private static final int FIELDTYPE_SURNAME = 15;
	private static final int FIELDTYPE_BIRTHDAY = 16;
	private static final int FIELDTYPE_GENDER = 17;
	
	
	/**
	 * Display states applied by setState; STATE_KO shows the error icon and background and drops
	 * back to STATE_NORMAL on the next edit.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_OK = 1;
	private static final int STATE_KO = 2;
	
	private int fieldType;
	private EditText editText;
	private ImageView imageView;
	private boolean fieldSmall;
	private int state;
	private Drawable okDrawable, koDrawable;
	/**
	 * Left icon and its error variant, set only for the email, password and confirm types and
	 * cleared in compact mode, so both are null or both are set.
	 */
	Drawable leftDrawable;
	Drawable leftDrawableRed;
	/**
	 * False for types whose validate() always passes; such fields get no status icon and setState
	 * ignores them.
	 */
	private boolean validated;
	/**
	 * Field whose text a confirm field must equal; may stay null.
	 */
	private TextField linkedField;

	public TextField(Context context) {
		this(context, null);
	}

	public TextField(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray a = context.getTheme().obtainStyledAttributes(
			attrs, R.styleable.TextField, 0, 0);
		 
		try {
			// The FIELDTYPE_* values must keep matching the layout attribute values. A missing type
			// defaults to a password field.
			fieldType = a.getInt(R.styleable.TextField_fieldType, FIELDTYPE_PASSWORD);
			fieldSmall = a.getBoolean(R.styleable.TextField_fieldSmall, false);
		} finally {
			a.recycle();
		}
		
		setOrientation(LinearLayout.HORIZONTAL);
		
		editText = new EditText(context);
		LinearLayout.LayoutParams editTextLayoutParams =
				new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		editText.setLayoutParams(editTextLayoutParams);
		
		// Validation is on by default; only the plain cases below switch it off.
		validated = true;

		switch(fieldType) {
		case FIELDTYPE_EMAIL:
			leftDrawable = context.getResources().getDrawable(R.drawable.field_email);
			leftDrawableRed = context.getResources().getDrawable(R.drawable.field_email_red);
			editText.setHint(R.string.field_hint_email);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_PASSWORD:
			leftDrawable = context.getResources().getDrawable(R.drawable.field_password);
			leftDrawableRed = context.getResources().getDrawable(R.drawable.field_password_red);
			editText.setHint(R.string.field_hint_password);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_CONFIRM:
			leftDrawable = context.getResources().getDrawable(R.drawable.field_password);
			leftDrawableRed = context.getResources().getDrawable(R.drawable.field_password_red);
			editText.setHint(R.string.field_hint_confirm);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_CARD:
			editText.setHint(R.string.field_hint_card);
			editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_CVV:
			editText.setHint(R.string.field_hint_cvv);
			editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_EXPIRATION:
			editText.setHint(R.string.field_hint_expiration);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			
			// Accepts only digits, space and slash, the characters of the month/year mask that
			// afterTextChanged maintains.
			DigitsKeyListener listener = new DigitsKeyListener(false,true){
			    @Override
			    protected char[] getAcceptedChars(){
			        char[] numberChars =
			                {'0','1','2','3','4','5','6','7','8','9',' ','/'};
			        return numberChars;
			    }
			};
			editText.setKeyListener(listener);
			editText.setTextIsSelectable(false);
			break;
		case FIELDTYPE_PLAIN_NAME:
			validated = false;
			editText.setHint(R.string.field_hint_name);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_PLAIN_SURNAME:
			validated = false;
			editText.setHint(R.string.field_hint_surname);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_PLAIN_EMAIL:
			validated = false;
			editText.setHint(R.string.field_hint_email);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_PLAIN_PHONE:
			validated = false;
			editText.setHint(R.string.field_hint_phone);
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case FIELDTYPE_PLAIN_CURRENT:
			validated = false;
			editText.setHint(R.string.field_hint_current);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_PLAIN_PASSWORD:
			validated = false;
			editText.setHint(R.string.field_hint_new_password);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_PLAIN_CONFIRM:
			validated = false;
			editText.setHint(R.string.field_hint_confirm_new);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_TICKET:
			editText.setHint("Ticket number");
			editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_NAME:
			editText.setHint(R.string.field_hint_name);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_SURNAME:
			editText.setHint(R.string.field_hint_surname);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		case FIELDTYPE_BIRTHDAY:
			editText.setHint(R.string.field_hint_birthday);
			// TYPE_NULL keeps the soft keyboard from opening; the value comes from the date dialog
			// instead.
			editText.setInputType(InputType.TYPE_NULL);
			setupAsDateField();
			break;
		case FIELDTYPE_GENDER:
			editText.setHint(R.string.field_hint_gender);
			editText.setInputType(InputType.TYPE_NULL);
			setupAsGenderField();
			break;
		}
		
		// Compact mode drops the left icons and the edit background, and setState then leaves the
		// background alone.
		if (fieldSmall) {
			editText.setTextSize(12);
			leftDrawable = null;
			leftDrawableRed = null;
			editText.setBackgroundColor(Color.TRANSPARENT);
		}  else {
			editText.setTextSize(16);
		}
		editText.setTypeface(UIHelper.getTypeface("Avenir-Medium.ttf", getContext()), Typeface.BOLD);
		editText.addTextChangedListener(this);
		
		if (leftDrawable != null) {
			// setCompoundDrawables draws with the bounds already on the drawable, so they are set
			// here to the intrinsic size before setState uses them.
			leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
			leftDrawableRed.setBounds(0, 0, leftDrawableRed.getIntrinsicWidth(), leftDrawableRed.getIntrinsicHeight());
		}
		addView(editText);

		// The status icon slot is square and sized from the OK icon's width; this also loads and
		// caches that icon, even for fields without a status icon.
		int imageSize = this.getOkDrawable().getIntrinsicWidth();
		
		LinearLayout.LayoutParams imageViewLayoutParams =
				new LinearLayout.LayoutParams(imageSize, imageSize);
		
		if (fieldSmall) {
			imageViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			imageViewLayoutParams.rightMargin = (int)Helper.dpToPixels(6.0f, context);
		} else {
			imageViewLayoutParams.gravity = Gravity.BOTTOM;
			imageViewLayoutParams.leftMargin = (int)Helper.dpToPixels(6.0f, context);
			imageViewLayoutParams.bottomMargin = (int)Helper.dpToPixels(10.0f, context);
		}
		
		// Only validated fields get the status icon; the validated check in setState keeps it from
		// touching the absent view.
		if (validated) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(imageViewLayoutParams);
			addView(imageView);
		}
		
		// state starts at -1 so setState sees a change and applies the normal icon and background;
		// left at 0 it would return early.
		state = -1;
		setState(STATE_NORMAL);
	}
	
	/**
	 * For a confirm field, a null link makes any non-empty text pass.
	 */
	public void setLinkedField(TextField field) {
		linkedField = field;
	}

	/**
	 * Loaded on first use and reused for later state changes.
	 */
	private Drawable getOkDrawable() {
		if (okDrawable == null) {
			okDrawable = getResources().getDrawable(R.drawable.field_ok);
		}
		return okDrawable;
	}

	private Drawable getKoDrawable() {
		if (koDrawable == null) {
			koDrawable = getResources().getDrawable(R.drawable.field_ko);
		}
		return koDrawable;
	}

	/**
	 * Returns the result and shows it as an OK or KO state; fields with validation off pass
	 * without any change in display.
	 */
	public boolean validate() {
		boolean ok;
		//Always consider valid if validation is disabled.
		if (!validated) {
			ok = true;
		} else {
			ok = isValid();
			if (!ok) {
				setState(STATE_KO);
			} else {
				setState(STATE_OK);
			}
		}
		return ok;
	}
	
	/**
	 * Picks the check by type; every type without its own branch, such as ticket, name, surname,
	 * birthday and gender, only needs non-empty text. For confirm, empty text fails; otherwise
	 * "abc" passes against a linked "abc" and fails against "abd".
	 */
	private boolean isValid() {
		boolean ok;
		if (fieldType == FIELDTYPE_EMAIL) {
			ok = Patterns.EMAIL_ADDRESS.matcher(getText()).matches();
		} else if (fieldType == FIELDTYPE_PASSWORD) {
			ok = (getText().length() > 0);
		} else if (fieldType == FIELDTYPE_CONFIRM) {
			ok = getText().length() == 0 ? false : (linkedField == null || linkedField.getText().equals(getText()));
		} else if (fieldType == FIELDTYPE_CARD) {
			ok = CreditCard.getTypeForNumber(getText()) != null;
		} else if (fieldType == FIELDTYPE_CVV) {
			ok = CreditCard.isValidCVV(getText());
		} else if (fieldType == FIELDTYPE_EXPIRATION) {
			ok = CreditCard.isValidExpiry(getText());	
		} else {
			ok = (getText().length() > 0);
		}
		return ok;
	}
	
	/**
	 * Does nothing for unvalidated fields or an unchanged state, so repeated calls don't reset the
	 * drawables.
	 */
	private void setState(int state) {
		if (validated && state != this.state) {
			this.state = state;
			
			if (leftDrawable != null) {
				if (state == STATE_KO) {
					editText.setCompoundDrawables(leftDrawableRed, null, null, null);
					editText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.horizontal_separation));
				} else {
					editText.setCompoundDrawables(leftDrawable, null, null, null);
					editText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.horizontal_separation));
				}
			}
			if (state == STATE_OK) {
				imageView.setImageDrawable(getOkDrawable());
				if (!fieldSmall) editText.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light);
			} else if (state == STATE_KO) {
				imageView.setImageDrawable(getKoDrawable());
				if (!fieldSmall) editText.setBackgroundResource(R.drawable.apptheme_textfield_error_holo_light);
			} else { //STATE_NORMAL
				imageView.setImageDrawable(null);
				if (!fieldSmall) editText.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light);
			}
		}
	}
	
	public String getText() {
		return editText.getText().toString();
	}
	
	public void setText(CharSequence text) {
		editText.setText(text);
	}

	/**
	 * Required by TextWatcher; no work is done here for any type.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (fieldType == FIELDTYPE_EXPIRATION) {

		}
	}

	/**
	 * Records for afterTextChanged whether one character was inserted and where the cursor lies
	 * after the change: typing at index 1 gives pos 2, a deletion at index 4 gives pos 4.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (count == 1) {
			addition = true;
			pos = start + 1;
		} else {
			addition = false;
			pos = start;
		}
	}
	
    /**
     * Shared by onTextChanged and afterTextChanged; edits made in afterTextChanged fire these
     * callbacks again and overwrite both.
     */
    boolean addition;
    int pos;
    
	@Override
	public void afterTextChanged(Editable s) {
		// Any edit clears a failed state, so the error display lasts only until the text changes.
		if (state == STATE_KO) {
			setState(STATE_NORMAL);
		}
		
		if (fieldType == FIELDTYPE_EXPIRATION) {
			
			// The mask is "MM/YY" with spaces for missing digits; empty text and any
			// five-character text are left as they are.
			String str = s.toString();
			Log.w(LOG_TAG, "str is $" + str + "$ addition is " + addition + " pos is " + pos);

		    //Check for final state
		    if (!str.equals("") && !str.matches("^[ 0-9][ 0-9]/[ 0-9][ 0-9]$") && str.length() != 5) {
		    	//Check if we are adding a character or not.
		    	if (addition) {
		    		// Typing the first digit into an empty field, e.g. "1" with pos 1, inserts the
		    		// rest of the mask to give "1 /  " and puts the cursor after the digit; the
		    		// insert's own callback sees five characters and stops.
		    		if (str.length() == 1) {
		    			s.insert(pos, " /  ");
		    			editText.setSelection(1);
		    		} else if (str.length() > 5) {
		    			// A typed character overwrites the next one to keep five characters: "1 /
		    			// " with "2" typed at index 1 becomes "12 /  " with pos 2, and deleting
		    			// index 2 gives "12/  ". Typing at the end, pos 6, drops the typed
		    			// character instead.
		    			if (pos == 6) {
		    				s.delete(pos - 1, pos);
		    			} else {
		    				s.delete(pos, pos + 1);
		    			}
		    			
		    			// After the second month digit the cursor jumps past the slash to index 3.
		    			if (pos == 2) {
		    				editText.setSelection(3);
		    			}
		    		}
		    	} else {
		    		//Text was deleted. With four characters left, either clear an empty mask or restore the "MM/YY" layout.
		    		if (str.length() == 4) {
		    			// With all digits gone only the mask remains, so the field is emptied; the
		    			// callback for that delete sees empty text and stops.
		    			if (str.equals(" /  ") || str.equals("  / ")) {
		    				s.delete(0, 4);
		    			} else {
		    				// Deleting the slash, e.g. "12/34" to "1234" with pos 2, replaces the
		    				// second month digit with " /" to give "1 /34" and puts the cursor at
		    				// 1.
		    				if (pos == 2) {
			    				s.replace(1, 2, " /");
			    				editText.setSelection(1);
		    				} else {
		    					// Any other single deletion puts a space back at that index:
		    					// "12/34" losing index 4 becomes "12/3 ". The insert's callback
		    					// sets pos to one past the insert, so pos - 1 leaves the cursor at
		    					// the deleted index.
		    					s.insert(pos, " ");
		    					editText.setSelection(pos - 1);
		    				}
		    			}
		    		}
		    	}
		    }
		}  
	}
	
    /**
     * Makes the field a date picker: a tap opens a dialog starting at the date in the text, or
     * today when empty, and the chosen date is written back as year-month-day.
     */
    private void setupAsDateField() {
    	final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				Log.w(LOG_TAG, "date set");
				// DatePicker months are zero-based, so one is added: monthOfYear 0 is written as
				// 01.
				editText.setText(String.format("%d-%02d-%02d", year, monthOfYear +1, dayOfMonth));
			}
    		
    	};
    	
		// Without focus the field can't be typed into, so a tap reaches the click listener.
		editText.setFocusable(false);
		editText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar date;
				if (TextUtils.isEmpty(editText.getText())) {
					date = Calendar.getInstance();
					// Today's date is formatted the same way and parsed with Helper.dateFormat, so
					// both branches build the Calendar through one parser; if parsing fails the
					// stack trace is printed and the Calendar keeps the current instant.
					String dateString = String.format("%d-%02d-%02d",
							date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
							date.get(Calendar.DAY_OF_MONTH));

					try {
						date.setTime(Helper.dateFormat.get().parse(dateString));
						date.setTimeZone(TimeZone.getTimeZone("UTC"));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					//Start from the currently selected date.
					date = Calendar.getInstance();
					try {
						date.setTime(Helper.dateFormat.get().parse(editText.getText().toString()));
						date.setTimeZone(TimeZone.getTimeZone("UTC"));
					} catch (ParseException e) {
						e.printStackTrace();
					}					
				}
				// Calendar.MONTH is zero-based like the dialog's month, so it is passed unchanged.
				DatePickerDialog dateDialog = new DatePickerDialog(getContext(), listener, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
						date.get(Calendar.DAY_OF_MONTH));

				dateDialog.show();
			}

		});
    }
	
    /**
     * Makes the field a two-choice picker: a tap opens a list dialog and the chosen label becomes
     * the text.
     */
    private void setupAsGenderField() {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Index 0 is the first entry of the options array built below, so that array must
				// keep female first and male second.
				if (id == 0) {
					editText.setText(getContext().getString(R.string.field_gender_female));
				} else {
					editText.setText(getContext().getString(R.string.field_gender_male));
				}
			}
		};
		
		// As with the date field, focus is removed so taps open the dialog instead of editing.
		editText.setFocusable(false);
		editText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				// The labels are read from resources on each tap and match the ones written back
				// by the listener.
				String[] options = new String[] {getContext().getString(R.string.field_gender_female), getContext().getString(R.string.field_gender_male)};
				builder.setTitle(R.string.field_hint_gender)
			           .setItems(options, listener);
				AlertDialog dialog = builder.create();
					dialog.show();
			}
			
		});
    }
}
