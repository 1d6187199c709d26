package se.tornetec.tornetec.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.List;

import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.Helper;
import se.tornetec.tornetec.data.InterestModel;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.widgets.InterestView;

/**
 * The user's interests as tiles, three to a row; a tap on a tile toggles and saves it.
 */
public class InterestsFragment extends NavigationFragment {
    private static final int COLUMNS = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.interests_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TableLayout table = (TableLayout) view.findViewById(R.id.tableLayout);
        int margin = (int) Helper.dpToPixels(4, getActivity());
        List<InterestModel> interests = AccountManager.INSTANCE.getInterests();
        TableRow row = null;
        for (int i = 0; i < interests.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new TableRow(getActivity());
                table.addView(row);
            }
            TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(margin, margin, margin, margin);
            row.addView(new InterestView(getActivity(), interests.get(i)), params);
        }
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        activity.setTitle(R.string.settings_interests);
        super.onNavigateToFragment(activity, back);
    }
}
