/*
 * Activity with no screen of its own: on creation it hands TaskRunner a DirectPlayTask carrying
 * getPlayerControl's value, 0 unless overridden, and finishes at once.
 */
package ch.lorrolio.xbmc.activities.share;

import android.os.Bundle;

import ch.lorrolio.musicplayer.activities.AbstractFragmentActivity;
import ch.lorrolio.musicplayer.util.TaskRunner;

public abstract class DirectPlayBase extends AbstractFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int playerControl = getPlayerControl();
        TaskRunner.execute(new DirectPlayTask(this, playerControl));
        finish();
    }

    public int getPlayerControl() {
        return 0;
    }
}
