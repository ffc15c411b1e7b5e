package ch.lorrolio.xbmc.activities.share;

import app.share.ShareActivity;

/**
 * Intent that automatically adds selection to the queue.
 */
public class DirectQueue extends ShareActivity {
	/**
	 * Among these share targets, only this one uses action mode 1.
	 */
	@Override
	public int getActionMode() {
		return 1;
	}
}
