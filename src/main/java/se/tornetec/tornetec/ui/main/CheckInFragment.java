/*
 * Runs a ticket check-in screen for one session. Codes are read from QR codes by the camera or
 * typed in by hand, and each code is sent to CheckinManager under that session's id. Three panels
 * share the screen (scanner, manual entry and result), and the click handlers and check-in
 * callbacks switch which one is visible. The session passed to newInstance supplies the id and the
 * counts shown. After every check-in answer the session list is fetched again, and the matching
 * session replaces the stored one so the counts refresh.
 */
package se.tornetec.tornetec.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.Response;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.CheckInSessionModel;
import se.tornetec.tornetec.data.CheckinManager;
import se.tornetec.tornetec.data.CheckinModel;
import se.tornetec.tornetec.data.ModelListener;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.widgets.NiceTextView;
import se.tornetec.tornetec.ui.widgets.TextField;

public class CheckInFragment extends NavigationFragment implements ZXingScannerView.ResultHandler, View.OnClickListener {

    private static final String LOG_TAG = CheckInFragment.class.getSimpleName();
    private static final String ARG_CHECKINSESSION = "checkinSession";

    /**
     * Supplies the session_id for check-ins and the counts. reloadStatistics replaces it with a
     * fresh copy from the server.
     */
    private CheckInSessionModel checkinSession;

    private ZXingScannerView scannerView;
    private View scannerLayout, infoLayout, manualLayout;
    private NiceTextView ticketInfo, checkinStatistics;
    private TextField manualField;


    /**
     * The session is serialized into the arguments. onCreate reads it back without a null check,
     * so the fragment must be created through this method.
     */
    public static CheckInFragment newInstance(CheckInSessionModel checkInSession) {
        CheckInFragment fragment = new CheckInFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHECKINSESSION, checkInSession);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkinSession = (CheckInSessionModel) getArguments().getSerializable(ARG_CHECKINSESSION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.checkin_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(LOG_TAG, "view created");
        super.onViewCreated(view, savedInstanceState);

        scannerView = (ZXingScannerView)view.findViewById(R.id.qrScanView);
        scannerLayout = view.findViewById(R.id.scannerLayout);
        infoLayout = view.findViewById(R.id.infoLayout);
        // The info and manual panels start hidden, so the screen opens showing only the scanner.
        infoLayout.setVisibility(View.GONE);
        manualLayout = view.findViewById(R.id.manualLayout);
        manualLayout.setVisibility(View.GONE);
        ticketInfo = (NiceTextView)view.findViewById(R.id.ticketInfo);
        checkinStatistics = (NiceTextView)view.findViewById(R.id.checkinStatistics);

        manualField = (TextField)view.findViewById(R.id.manualInput);
        view.findViewById(R.id.manualButton).setOnClickListener(this);
        view.findViewById(R.id.doManualButton).setOnClickListener(this);
        view.findViewById(R.id.cancelManualButton).setOnClickListener(this);
        view.findViewById(R.id.scanButton).setOnClickListener(this);

        // Restricting the scanner to QR codes keeps other barcode types from being decoded and
        // sent.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        scannerView.setFormats(formats);
        scannerView.setOnClickListener(this);

        updateStatistics();
    }

    @Override
    public void onResume() {
        Log.i(LOG_TAG, "resume");
        super.onResume();
        // The result handler is attached again on every resume before the camera starts, pairing
        // with stopCamera in onPause.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        Log.i(LOG_TAG, "pause");
        // Stopping the camera before super.onPause releases it whenever the screen leaves the
        // foreground.
        scannerView.stopCamera();
        super.onPause();
    }

    /**
     * Called by the scanner with a decoded code, and by the manual-entry button with a Result
     * built from the typed text.
     */
    @Override
    public void handleResult(Result result) {
        Log.i(LOG_TAG, "result " + result.getText());

        // The decoded text is sent as-is for this session. Success and failure both refresh the
        // counts and swap the scanner for the result panel. The colours come from the view's
        // resources, since the screen may have been left before the answer arrives.
        CheckinManager.INSTANCE.checkIn(checkinSession.session_id, result.getText(), new ModelListener<CheckinModel>() {
            @Override
            public void onFailure(int code, String message) {
                reloadStatistics();
                scannerLayout.setVisibility(View.GONE);
                manualLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                ticketInfo.setText(message);
                ticketInfo.setBackgroundColor(ticketInfo.getResources().getColor(R.color.warning_red));
            }

            @Override
            public void onSuccess(CheckinModel checkinModel) {
                reloadStatistics();
                scannerLayout.setVisibility(View.GONE);
                manualLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);

                // Falls back to a placeholder only when UserFirst is null. For example, a Quantity
                // of 1 gives "Valid for 1 person" and a Quantity of 3 gives "Valid for 3 people".
                String name = "No name";
                if(checkinModel.UserFirst != null) {
                    name = checkinModel.UserFirst + " " + checkinModel.UserLast;
                }
                ticketInfo.setText(name + "\n\n Valid for " + checkinModel.Quantity + (checkinModel.Quantity.intValue() == 1 ? " person" : " people"));
                ticketInfo.setBackgroundColor(ticketInfo.getResources().getColor(R.color.tornetec_green));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.scanButton) {
            // Restarting the camera only while resumed keeps camera starts matched with the stop
            // in onPause; a tap arriving after pause does nothing.
            if(isResumed()) {
                scannerLayout.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                scannerView.setResultHandler(this);
                scannerView.startCamera();
            }
        } else if(v.getId() == R.id.cancelManualButton) {
            if(isResumed()) {
                // Cancelling hides the keyboard, clears the typed code and returns to the live
                // scanner.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(manualField.getWindowToken(), 0);
                manualField.setText("");

                scannerLayout.setVisibility(View.VISIBLE);
                manualLayout.setVisibility(View.GONE);
                scannerView.setResultHandler(this);
                scannerView.startCamera();
            }
        } else if(v.getId() == R.id.manualButton) {
            // The camera is stopped while the user types, because the scanner panel is hidden.
            scannerView.stopCamera();
            scannerLayout.setVisibility(View.GONE);
            manualLayout.setVisibility(View.VISIBLE);
        }  else if(v.getId() == R.id.doManualButton) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(manualField.getWindowToken(), 0);
            // A typed code is prefixed with the session id and "+", so session 42 with input ABC
            // sends "42+ABC". The other Result fields are null because only the text is read.
            handleResult(new Result(checkinSession.session_id + "+" + manualField.getText(), null, null, null));
            manualField.setText("");
        }
    }

    private void updateStatistics() {
        Log.w(LOG_TAG, "session id " + checkinSession.session_id);
        // For example, 3 of 10 tickets and 5 of 20 people gives "Scanned 3 of 10 tickets" and
        // "Checked in 5 of 20 people" on two lines.
        checkinStatistics.setText(String.format("Scanned %d of %d tickets\nChecked in %d of %d people", checkinSession.checked_tickets.intValue(), checkinSession.total_tickets.intValue(), checkinSession.checked_people.intValue(), checkinSession.total_people.intValue()));
    }

    private void reloadStatistics() {
        // Ids are compared by intValue, so equal values match even across different boxed objects.
        // If no session in the list matches, the stored session and the displayed counts stay
        // unchanged.
        CheckinManager.INSTANCE.getList(new Response.Listener<List<CheckInSessionModel>>() {
            @Override
            public void onResponse(List<CheckInSessionModel> response) {
                for(CheckInSessionModel c : response) {
                    if(c.session_id.intValue() == checkinSession.session_id.intValue()) {
                        checkinSession = c;
                        updateStatistics();
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        activity.setTitle("Check in");
    }

}
