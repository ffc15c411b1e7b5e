/*
 * Hosts a SimpleListFragment, created with an empty bundle under the tag "list", in the content
 * placeholder, shows the back button and clears the subtitle on resume.
 */
package ch.lorrolio.xbmc.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.remote2.DrawerBaseActivity;
import app.ui3.SimpleListFragment;

import ch.lorrolio.xbmcremotebeta.R;

public class ArtistsActivity extends DrawerBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content_placeholder);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if(savedInstanceState == null) {
            Fragment fragment = SimpleListFragment.newInstance(new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, "list").commit();
        }

        setBackButtonVisible(true);

    }

    @Override
    protected void onResume() {
        // The subtitle is cleared before super.onResume.
        setSubtitle("");

        super.onResume();
    }
}
