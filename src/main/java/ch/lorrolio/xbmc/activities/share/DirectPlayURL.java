package ch.lorrolio.xbmc.activities.share;

import app.share.ShareActivity;

/**
 * Intent that plays a URL immediately
 */
public class DirectPlayURL extends ShareActivity {
	@Override
	public int getActionMode() {
		// Action mode 0, shared with DirectPlay and DirectPlaySelection.
		return 0;
	}
}
