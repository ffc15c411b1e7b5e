/*
 * A folder browser over an abstract path type T, where subclasses supply the path operations and
 * this class keeps the current folder and its listed entries and maps list rows onto them.
 * configure stores the start path and mode as arguments, onCreate reads them back, and
 * onViewCreated shows the start folder. Each tap on a folder row calls showFolder again, which
 * rebuilds both the entries and the adapter.
 */
package filepicker;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a folder: the first row picks the folder itself (mode 1), the second goes up, then its
 * entries. In another mode a file is picked by tapping it. The pick goes to the activity, which is
 * a Listener.
 */
public abstract class BaseFilePickerFragment<T> extends ListFragment {

    public interface Listener {
        void onFileSelected(Uri uri);
    }

    private T currentPath;
    /**
     * Stays 1 when the arguments carry no MODE.
     */
    private int mode = 1;
    private final List<T> entries = new ArrayList<>();

    /**
     * Replaces the fragment's arguments, and onCreate reads them, so this belongs before the
     * fragment is added.
     */
    public void configure(String startPath, int mode) {
        Bundle args = new Bundle();
        args.putString("START_PATH", startPath);
        args.putInt("MODE", mode);
        setArguments(args);
    }

    protected abstract T getPath(String path);

    protected abstract T getParent(T path);

    protected abstract boolean isDirectory(T path);

    /**
     * The folder's entries in the order shown; folders only in mode 1.
     */
    protected abstract List<T> listEntries(T path, boolean directoriesOnly);

    protected abstract String getName(T path);

    protected abstract Uri toUri(T path);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mode = args.getInt("MODE", mode);
            currentPath = getPath(args.getString("START_PATH"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showFolder(currentPath);
    }

    private void showFolder(T path) {
        currentPath = path;
        entries.clear();
        // Only folders are listed in mode 1, where a folder is the result; entries keeps the same
        // order as the rows from index 2 on.
        entries.addAll(listEntries(path, mode == 1));
        List<String> rows = new ArrayList<>();
        rows.add(mode == 1 ? getString(R.string.button_ok) + ": " + getName(path) : getName(path));
        rows.add("..");
        for (T entry : entries) {
            rows.add(getName(entry));
        }
        setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (position == 0) {
            if (mode == 1) {
                ((Listener) requireActivity()).onFileSelected(toUri(currentPath));
            }
        } else if (position == 1) {
            // At the root the parent is null, and the row does nothing.
            if (getParent(currentPath) != null) {
                showFolder(getParent(currentPath));
            }
        } else {
            // Rows 0 and 1 are the fixed rows, so row 5 maps to entries index 3.
            T entry = entries.get(position - 2);
            if (isDirectory(entry)) {
                showFolder(entry);
            } else {
                ((Listener) requireActivity()).onFileSelected(toUri(entry));
            }
        }
    }
}
