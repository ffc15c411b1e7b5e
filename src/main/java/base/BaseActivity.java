package base;

import app.remote2.DrawerBaseActivity;

/**
 * A drawer screen whose action bar title is refreshed by the screen itself.
 */
public abstract class BaseActivity extends DrawerBaseActivity {

    /**
     * Shows the screen's title in the action bar.
     */
    public void updateTitle() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getTitle());
        }
    }
}
