/*
 * Routes a framework PreferenceActivity's content, menu inflation, title and lifecycle calls
 * through one lazily created AppCompatDelegate, so the screen can host AppCompat views. In
 * onCreate the theme is applied and the delegate's view factory installed before super.onCreate
 * runs, so views inflated afterward pass through the delegate. The content-setting methods and
 * invalidateOptionsMenu replace the superclass behavior instead of calling super. The later
 * lifecycle hooks call super first and then forward the same event.
 */
package app.ui2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import androidx.appcompat.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.ThemeUtils;

/**
 * PreferenceActivity that forwards its lifecycle and content calls to an AppCompatDelegate.
 */
public abstract class DelegatingPreferenceActivity extends PreferenceActivity {

	private AppCompatDelegate delegate;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Theme and view factory must be in place before the delegate and the activity are
		// created; installing the factory after super.onCreate would leave earlier inflations
		// without AppCompat widgets.
		ThemeUtils.applyTheme(this);
		getDelegate().installViewFactory();
		getDelegate().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getDelegate().onPostCreate(savedInstanceState);
	}

	@Override
	public MenuInflater getMenuInflater() {
		return getDelegate().getMenuInflater();
	}

	@Override
	public void setContentView(final int layoutResID) {
		getDelegate().setContentView(layoutResID);
	}

	@Override
	public void setContentView(final View view) {
		getDelegate().setContentView(view);
	}

	@Override
	public void setContentView(final View view,
	                           final ViewGroup.LayoutParams params) {
		getDelegate().setContentView(view, params);
	}

	@Override
	public void addContentView(final View view, final ViewGroup.LayoutParams params) {
		getDelegate().addContentView(view, params);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		getDelegate().onPostResume();
	}

	@Override
	protected void onTitleChanged(final CharSequence title, final int color) {
		super.onTitleChanged(title, color);
		// Mirrors each title change into the delegate so its action bar shows the same title.
		getDelegate().setTitle(title);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getDelegate().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStop() {
		super.onStop();
		getDelegate().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getDelegate().onDestroy();
	}

	@Override
	public void invalidateOptionsMenu() {
		getDelegate().invalidateOptionsMenu();
	}

	/**
	 * Creates the delegate on first use with a null callback, so every forwarding method shares
	 * one instance whichever of them runs first.
	 */
	private AppCompatDelegate getDelegate() {
		if (delegate == null) {
			delegate = AppCompatDelegate.create(this, null);
		}
		return delegate;
	}

}
