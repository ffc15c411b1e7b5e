package ch.lorrolio.xbmc.video.recycleradapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import ch.lorrolio.xbmcremotebeta.R;

import com.google.android.material.appbar.AppBarLayout;

public class TitleHeaderBehavior extends AppBarLayout.ScrollingViewBehavior {
	float toolbarHeight = 0f;
	float appBarHeight = 0f;
	View recyclerView = null;
	View backdropView = null;
	public TitleHeaderBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	float clamp(float v, float min, float max) {
		return Math.min(max, Math.max(min, v));
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
		// Also depending on the RecyclerView makes onDependentViewChanged run whenever the list moves, not only when
		// the app bar does.
		return super.layoutDependsOn(parent, child, dependency) || dependency instanceof RecyclerView;
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		super.onDependentViewChanged(parent, child, dependency);
		if (recyclerView == null)
			recyclerView = parent.findViewById(R.id.recyclerview);
		if (backdropView == null)
			backdropView = parent.findViewById(R.id.backdrop);
		// A height of 0 means the view is not laid out yet. It is looked up again on the next call
		// until it is non-zero, then kept.
		if (toolbarHeight == 0)
			toolbarHeight = parent.findViewById(R.id.toolbar).getHeight();
		if (appBarHeight == 0)
			appBarHeight = parent.findViewById(R.id.appbar).getHeight();
		if (recyclerView == null)
			return false;

		float currentOffset = recyclerView.getTop();

		// Example: toolbar 56, app bar 256, list top 156 gives 100/200 = 0.5. The result is
		// clamped to 0.2..0.8, so the backdrop never fully vanishes or turns fully opaque.
		backdropView.setAlpha(clamp((currentOffset - toolbarHeight) / (appBarHeight - toolbarHeight), 0.2f, 0.8f));

		return true;
	}
}
