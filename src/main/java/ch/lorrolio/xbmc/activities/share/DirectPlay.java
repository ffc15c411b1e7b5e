/*
 * Share target that runs the base ShareActivity in action mode 0.
 */
package ch.lorrolio.xbmc.activities.share;

import app.share.ShareActivity;

public class DirectPlay extends ShareActivity {
	@Override
	public int getActionMode() {
		return 0;
	}
}
