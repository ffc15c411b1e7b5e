/*
 * Share target that runs the base ShareActivity in action mode 4.
 */
package ch.lorrolio.xbmc.activities.share;

import app.share.ShareActivity;

public class DirectCreateMusicVideoStream extends ShareActivity {
	@Override
	public int getActionMode() {
		return 4;
	}
}
