/*
 * Help screen with five text buttons that share one click handler. Each tap is tracked; the FAQ,
 * terms and privacy buttons push a WebFragment built from a title and a URL string resource, while
 * the call and email buttons hand off to other apps through intents. The hosting activity must be
 * a MainActivity.
 */
package se.tornetec.tornetec.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.service.Analytics;
import se.tornetec.tornetec.ui.NavigationFragment;

public class HelpFragment extends NavigationFragment implements View.OnClickListener {

    private static final String LOG_TAG = "HelpFragment";
    TextView faqButton, termsButton, policyButton, callButton, emailButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Does nothing beyond the base class.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.help_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        faqButton = (TextView)view.findViewById(R.id.faqButton);
        termsButton = (TextView)view.findViewById(R.id.termsButton);
        policyButton = (TextView)view.findViewById(R.id.policyButton);
        callButton = (TextView)view.findViewById(R.id.callButton);
        emailButton = (TextView)view.findViewById(R.id.emailButton);
        faqButton.setOnClickListener(this);
        termsButton.setOnClickListener(this);
        policyButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        // Tracked every time the view is created, not every time the user navigates back to it.
        Analytics.INSTANCE.track("Viewed Help");
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        activity.setTitle(R.string.menu_help);
        super.onNavigateToFragment(activity, back);
    }

    @Override
    public void onClick(View v) {
        // The cast requires a MainActivity host, since pushFragment comes from it.
        MainActivity activity = (MainActivity)getActivity();
        if (v == faqButton) {
            Analytics.INSTANCE.track("Viewed FAQ");
            activity.pushFragment(WebFragment.newInstance(R.string.help_faq, R.string.url_faq));
        }
        else if (v == termsButton) {
            Analytics.INSTANCE.track("Viewed Terms & Conditions", "View", "Help");
            activity.pushFragment(WebFragment.newInstance(R.string.help_terms, R.string.url_terms));
        }
        else if (v == policyButton) {
            Analytics.INSTANCE.track("Viewed Privacy Policy");
            activity.pushFragment(WebFragment.newInstance(R.string.help_privacy, R.string.url_policy));
        }
        else if (v == callButton) {
            Analytics.INSTANCE.track("Called us");
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:00000000000"));
            startActivity(callIntent);
        }
        else if (v == emailButton) {
            Analytics.INSTANCE.track("Mailed us");
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email; the recipient
            // goes in EXTRA_EMAIL as an array.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
            startActivity(emailIntent);
        }
    }
}
