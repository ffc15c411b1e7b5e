/*
 * Shows one channel's items in a recycler list. The channel id from the arguments goes into a
 * ChannelLoader view model's state, and every non-null result replaces the adapter items; item
 * actions go through a context-menu host bound to this fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.library.ChannelLoader;
import app.ui3.BaseRecyclerFragment;

import java.util.List;

public class ChannelFragment
        extends BaseRecyclerFragment<BaseItem> {

    private int channelId = 0;

    private final LibraryActionListener controller = new FragmentContextMenuHost(this, this) {};

    private void updateList(List<BaseItem> result) {
        if(result != null) {
            getAdapter().setItems(result);
        }
    }

    public static ChannelFragment newInstance(Bundle arguments) {
        ChannelFragment instance = new ChannelFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return controller;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ChannelLoader viewModel = new ViewModelProvider(this).get(ChannelLoader.class);

        // While the loader reports a load in progress, its state is left as is and only the result
        // is observed.
        if(!viewModel.isInProgress()) {
            ChannelLoader.ChannelState channelState = (ChannelLoader.ChannelState) viewModel.getState();
            channelState.setChannelId(getChannelId());
            viewModel.setState(channelState);
        }

        viewModel.getResult().observe(getViewLifecycleOwner(), this::updateList);
    }

    public int getChannelId() {
        // Cached after the first read: a missing "channelId" argument yields -1, which is not 0
        // and so ends further reads; with no arguments the field stays 0 and is read again.
        if(channelId == 0 && getArguments() != null) {
            channelId = getArguments().getInt("channelId", -1);
        }
        return channelId;
    }
}
