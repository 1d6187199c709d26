package se.tornetec.tornetec.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.ui.NavigationFragment;

/**
 * Shows a web page, such as the terms, under a title; both are given as string resources.
 */
public class WebFragment extends NavigationFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";

    public static WebFragment newInstance(int titleRes, int urlRes) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleRes);
        args.putInt(ARG_URL, urlRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) view.findViewById(R.id.webView);
        // Links open inside the same view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(getArguments().getInt(ARG_URL)));
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        activity.setTitle(getArguments().getInt(ARG_TITLE));
        super.onNavigateToFragment(activity, back);
    }
}
