/*
 * A directory browser that keeps its own fragment-scoped FilesLoader instead of sharing the
 * activity's, sets the loader's file mode to true, and uses the plain recycler layout.
 */
package app.ui;

import android.os.Bundle;

import ch.lorrolio.xbmcremotebeta.R;

public class RecyclerDirectoryFragment extends DirectoryBrowserFragment {

    public static RecyclerDirectoryFragment newInstance2(Bundle arguments) {
        RecyclerDirectoryFragment fragment = new RecyclerDirectoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean usesActivityViewModel() {
        return false;
    }

    @Override
    public boolean isRecyclerLayout() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recycler;
    }
}
