/*
 * Shows the playlists list in a placeholder. A PlaylistsFragment tagged list is added only on a
 * fresh start, so the fragment restored from saved state is not added twice. The title text is
 * cleared on resume.
 */
package ch.lorrolio.musicplayer.activities;

import android.os.Bundle;

import ch.lorrolio.xbmcremotebeta.R;

import i1.BaseContentActivity;

import l1.PlaylistsFragment;

public class PlaylistsActivity extends BaseContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_placeholder);

        if (savedInstanceState == null) {
            androidx.fragment.app.Fragment pf = PlaylistsFragment.newInstance(new Bundle());
            getSupportFragmentManager().m().c(R.id.content, pf, "list").i();
        }
        setHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        setTitleText("");
        super.onResume();
    }
}
