package se.tornetec.tornetec.ui;

import android.app.Fragment;
import android.view.MenuItem;

import se.tornetec.tornetec.NavigationActivity;

/**
 * A screen in a NavigationActivity's stack. The defaults do nothing; subclasses call super.
 */
public class NavigationFragment extends Fragment implements NavigationActivity.Listener {

    @Override
    public boolean onMenuOptionSelected(NavigationActivity activity, MenuItem item) {
        return false;
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
    }

    @Override
    public void onKeyboardVisibility(boolean visible, int height) {
    }
}
