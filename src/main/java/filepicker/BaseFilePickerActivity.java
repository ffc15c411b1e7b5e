/*
 * Hosts a file picker fragment and returns the chosen URI as the activity result. Start path and
 * mode come from intent extras and default to null and 1. A fragment already registered under the
 * tag is reused; otherwise the subclass creates one. The result stays cancelled until
 * onFileSelected sets RESULT_OK with the URI and finishes.
 */
package filepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import app.remote2.LocaleActivity;
import app.util.ThemeUtils;

import ch.lorrolio.xbmcremotebeta.R;

public abstract class BaseFilePickerActivity<T> extends LocaleActivity implements BaseFilePickerFragment.Listener {

	protected String startPath = null;

	protected int mode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeUtils.applyTheme(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_filepicker);

		Intent intent = getIntent();
		if (intent != null) {
			startPath = intent.getStringExtra("ch.lorrolio.preferences.intent.START_PATH");
			mode = intent.getIntExtra("ch.lorrolio.preferences.intent.MODE", mode);
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the fragment registered under this tag is reused instead of building a
		// new one from the extras.
		BaseFilePickerFragment<T> fragment = (BaseFilePickerFragment<T>) fragmentManager.findFragmentByTag("filepicker_fragment");
		if (fragment == null) {
			fragment = createFragment(startPath, mode);
		}
		// createFragment may return null, which leaves the container empty.
		if (fragment != null) {
			fragmentManager.beginTransaction().replace(R.id.fragment, fragment, "filepicker_fragment").commit();
		}

		//default response is cancelled
		setResult(RESULT_CANCELED);
	}

	@Override
	public final void onFileSelected(Uri uri) {
		Intent i = new Intent();
		i.setData(uri);
		setResult(RESULT_OK, i);
		finish();
	}

	protected abstract BaseFilePickerFragment<T> createFragment(String startPath, int mode);
}
