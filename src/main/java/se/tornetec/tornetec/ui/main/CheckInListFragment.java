package se.tornetec.tornetec.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.adapters.CheckInListAdapter;

/**
 * The admin's check-in sessions; a session opens its scanner.
 */
public class CheckInListFragment extends NavigationFragment implements AdapterView.OnItemClickListener {

    private CheckInListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.checkin_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CheckInListAdapter(getActivity(), view.findViewById(R.id.noCheckInLayout));
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the header row.
        if (position > 0) {
            ((NavigationActivity) getActivity()).pushFragment(CheckInFragment.newInstance(adapter.getItem(position)));
        }
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        activity.setTitle("Check in");
        super.onNavigateToFragment(activity, back);
    }
}
