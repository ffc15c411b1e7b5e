/*
 * Gives each subclass a base context wrapped by LocaleHelper with the language locale from
 * Settings2.
 */
package app.remote2;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import locale.LocaleHelper;
import app.util.Settings2;

public abstract class LocaleActivity extends AppCompatActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.wrap(newBase, Settings2.getLanguageLocale()));
	}
}
