/*
 * Shows a grid of shortcut buttons inside a frame; tapping one runs its command on the Kodi host
 * through a KodiRpcClient. The constructor inflates the layout, sets the column count from
 * settings and orientation, attaches the click handler and then fills the adapter. The buttons
 * list is handed to the adapter and read again by the click handler, so a tap position maps
 * straight to the same entry.
 */
package ch.lorrolio.xbmc.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import app.util.Settings2;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.fragments.remote.ActionButton;
import ch.lorrolio.xbmc.widgets.FullSizeGridView;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;

import app.service.ServiceLocator;

import rpc.KodiRpcClient;

import velranix.ShortcutAdapter;

public class ShortcutButtonsGridFrame extends FrameLayout {
    private FullSizeGridView gridView;
    /**
     * Raw list of ActionButton entries. populateButtons replaces it wholesale, and onItemClick
     * indexes it by grid position.
     */
    ArrayList buttons = new ArrayList();

    public ShortcutButtonsGridFrame(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * Uses the stored buttons and falls back to ActionButton.addButtons only when the stored list
     * is empty.
     */
    private void populateButtons() {
        buttons = ActionButton.loadButtons();
        if (buttons.size() == 0) {
            //No buttons are defined, we set up default buttons
            buttons = ActionButton.addButtons();
        }
        ShortcutAdapter shortcutAdapter = new ShortcutAdapter(getContext());
        shortcutAdapter.setItems(buttons);
        gridView.setAdapter(shortcutAdapter);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ShortcutButtonsGridFrame view = this;
        view.addView(inflater.inflate(R.layout.fragment_shortcut_buttons_grid, null));
        gridView = findViewById(R.id.gridviewShortcutFragment);

        // With the full-size remote, tablets get 5 columns in portrait and 7 in landscape, and
        // phones get 3 and 5. Otherwise the grid has 3 columns on tablets or in portrait, and 5
        // only for a phone in landscape.
        if (Settings2.isFullSizeRemote()) {
            GridView g = gridView;
            if (g != null) {
                if (Settings2.isTabletDevice(getContext()))
                    g.setNumColumns(ViewUtils.isPortrait(getResources()) ? 5 : 7);
                else
                    g.setNumColumns(ViewUtils.isPortrait(getResources()) ? 3 : 5);
            }
        } else {
            GridView g = gridView;
            if (g != null) {
                if (Settings2.isTabletDevice(getContext())
                        || ViewUtils.isPortrait(getResources()))
                    g.setNumColumns(3);
                else
                    g.setNumColumns(5);
            }
        }

        // The listener reads buttons at click time, so it can be attached before the list is
        // filled.
        setupItemClickListener();
        populateButtons();
    }

    private void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ActionButton button = (ActionButton) buttons.get(position);
        String command = button.getCommand();
        // The client is looked up on every tap under the "DEFAULT" key, so each tap uses whatever
        // client is registered there at that moment.
        KodiRpcClient kc = (KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT");
        kc.executeBuiltin(getContext(), command);
    }

    private void setupItemClickListener() {
        gridView.setOnItemClickListener(
                (parent, view, position, id) -> onItemClick(parent, view, position, id));
    }
}
