/*
 * Share target in action mode 0 like DirectPlay, but with hasChooser returning true.
 */
package ch.lorrolio.xbmc.activities.share;

import app.share.ShareActivity;

public class DirectPlaySelection extends ShareActivity {
	@Override
	public int getActionMode() {
		return 0;
	}

	@Override
	public boolean hasChooser() {
		return true;
	}
}
