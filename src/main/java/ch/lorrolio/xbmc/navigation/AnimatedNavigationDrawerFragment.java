/*
 * Builds and runs the app's side navigation drawer, which has three parts: a header showing the
 * active media server that can flip to a list of all known servers, an expandable list of
 * navigation groups chosen from user preferences and connection mode, and a footer with settings,
 * queue toggle, help, feedback and unlock entries. Group and child rows carry intents and
 * runnables. Tapping one records the selection in static state and fades out the content frame.
 * After a short delay it then restarts the task with the main activity beneath the chosen screen.
 * The header follows the active host through a LiveData observer, while EventBus events
 * (registered in onCreate, dropped in onDestroy) rebuild the server list, rebuild the groups, flip
 * the header back when the drawer closes and update the unlock entry.
 */
package ch.lorrolio.xbmc.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.remote2.BasePlayerActivity;
import app.remote2.DrawerBaseActivity;
import app.remote2.RemoteControlHost;

import app.cache.ServerCacheHelper;

import ch.lorrolio.xbmc.activities.ArtistsActivity;
import ch.lorrolio.xbmc.activities.EditServerActivity;
import ch.lorrolio.xbmc.activities.FeedbackActivity;
import ch.lorrolio.xbmc.activities.HelpXBMCQueueActivity;
import ch.lorrolio.xbmc.activities.SyncManagerActivity;
import ch.lorrolio.xbmc.activities.UnlockerActivity;
import ch.lorrolio.xbmc.client.Player;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.layout.business.api.IConnectionManager;
import ch.lorrolio.xbmc.layout.business.api.IMenuDrawerOptionsMenu;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;
import ch.lorrolio.xbmc.preferences.ApplicationSettings;
import ch.lorrolio.xbmc.services.PopulateMediaStoreService;
import ch.lorrolio.xbmc.video.activities.MusicVideosSwipeActivity;
import ch.lorrolio.xbmc.widgets.AnimatedExpandableListView;
import ch.lorrolio.xbmcremotebeta.R;

import com.google.gson.Gson;

import app.context.AppContextProvider;
import i3.Callback;

import app.core.ConnectionManager;

import o3.ConnectionException;
import o3.ResponseException;

import de.greenrobot.event.EventBus;

import app.media.MovieFilter;

import app.handlers.ActivityHandler;

import app.download.ConvertedLibraryItem;

import app.media.ActionGroup;
import app.media.MediaLibrary;
import app.media.PendingAction;

import app.model.Movie2;
import app.model.Server2;

import app.ui.KodiPlaybackHelper;

import app.navigation.Activities;
import app.service.ServiceLocator;

import kodi.control.RemoteCommands;

import app.ui3.ConfirmDialogFragment;
import app.ui3.MenuActions;

import app.util.ExecutorUtils;
import app.util.HostManager;
import app.util.IntentFactory;
import app.util.Settings2;
import app.util.ThemeUtils;
import app.util.ViewUtils;
import app.util.WakeOnLan;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The host activity must be a FragmentActivity that is also a DrawerBaseActivity, because
 * animateAndLaunch casts requireActivity() to close the drawer before launching.
 */
public class AnimatedNavigationDrawerFragment extends Fragment {

    /**
     * Inflated in onCreateView and null before that, which is why the event handlers check it
     * before rebuilding anything.
     */
    private View rootView;
    /**
     * Raw list of ActionGroup entries, each cast on read. Indices into it are the group positions
     * of the expandable list, and buildDrawerItems clears and refills this same object.
     */
    private ArrayList drawerItems;
    /**
     * Registered in onCreate. Whatever the settings screen returns, onReconnectResult reconnects
     * afterwards.
     */
    private ActivityResultLauncher settingsLauncher;

    AnimatedExpandableListView listView;
    /**
     * Static, so it outlives this fragment and is read again by the drawer of the next activity.
     * It is stored as if the home group were present; see setSelectedGroup. -1 means no group is
     * selected.
     */
    private static int selectedGroupIndex = -1;

    /**
     * True while the header ViewSwitcher shows the server list instead of the current host.
     * toggleExpander flips it and the ToggleMainMenuEvent handler resets it.
     */
    private boolean isSwitched = false;

    private void openHelp(View view) {
        Intent intent = new Intent(getActivity(), HelpXBMCQueueActivity.class);
        startActivity(intent);
    }

    private void openFeedback(View view) {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    private void openUnlocker(View view) {
        Intent intent = new Intent(getActivity(), UnlockerActivity.class);
        // requireActivity throws IllegalStateException if the fragment is detached when the unlock
        // row is tapped.
        requireActivity().startActivity(intent);
    }

    private void restartMainActivity(Intent playerActivityIntent) {
        // This runs from a delayed Handler callback, so the fragment may already be detached; in
        // that case nothing is started.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), Activities.MAIN_ACTIVITY);
        // NEW_TASK together with CLEAR_TASK discards the current back stack, so the drawer's host
        // activity does not remain behind the new screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Main activity first, the requested screen on top of it
            TaskStackBuilder.create(activity).addNextIntent(intent).addNextIntent(playerActivityIntent).startActivities();

            // Suppresses the window transition, since the content frame has already faded out by
            // the time this runs.
            getActivity().overridePendingTransition(0, 0);
        }

    }

    /**
     * The ActivityResult is not inspected. Any return from settings, including a cancel, triggers
     * an online reconnect.
     */
    private void onReconnectResult(ActivityResult result) {
        // Reconnect after the settings have been closed
        IntentFactory.launchPlayerAsync(getActivity(), "ACTION_RECONNECT_ONLINE");
    }

    /**
     * LiveData observer for the active host. The value may be null, and setServerStatus then
     * leaves the header unchanged.
     */
    private void updateServerStatus(final Callback host) {
        setServerStatus(host, rootView);
    }

    private boolean onToolbarMenuItemClick(final IMenuDrawerOptionsMenu serviceDefault, final MenuItem item) {
        // Delegates to the shared options-menu service. The cast needs a BasePlayerActivity host,
        // which onCreateView checks before installing this listener.
        return serviceDefault.onOptionsItemSelected((BasePlayerActivity) getActivity(), item);
    }

    /**
     * Called with the selection as it stands at expand time, and keeps only one group open. If
     * another group was selected, that group is collapsed with animation and its flag is cleared,
     * so its next header tap expands it again. Example: group 2 is selected and group 4 is
     * expanded, so group 2 collapses and 4 becomes the selection.
     */
    private void onGroupExpand(final int selectedIndex, final int groupPosition) {
        try {
            if (selectedIndex != -1 && groupPosition != selectedIndex) {
                listView.collapseGroupWithAnimation(selectedIndex);
                ActionGroup previousSelectedItem = (ActionGroup) drawerItems.get(selectedIndex);
                previousSelectedItem.flag = false;
            }
            setSelectedGroup(groupPosition);

        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    /**
     * Only children that carry an intent become the highlighted selection. Radio station children
     * have no intent, so animateAndLaunch returns at once and only their onStart runnable is
     * handed to the executor. Returns true so the list does no default click handling.
     */
    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ActionGroup actionGroup = (ActionGroup) drawerItems.get(groupPosition);
        PendingAction pendingAction = actionGroup.getActions().get(childPosition);

        if (pendingAction.getIntent() != null) {
            SelectionState.expandedGroup = groupPosition;
            SelectionState.expandedChild = childPosition;
        }

        animateAndLaunch(pendingAction.getIntent());
        Runnable onStart = pendingAction.getOnStart();
        if (onStart != null) {
            ExecutorUtils.execute(onStart);
        }
        return true;
    }

    /**
     * Packed position type 1 is ExpandableListView.PACKED_POSITION_TYPE_CHILD, so group rows and
     * the footer fall through to false and get the default long press. For a child with an onEnd
     * runnable, the runnable is handed to ExecutorUtils and the press is consumed. Examples are
     * the delete prompt of a radio station and the party-mode toggle on All songs.
     */
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int itemType = ExpandableListView.getPackedPositionType(id);
        if (itemType == 1) {
            final int childPosition = ExpandableListView.getPackedPositionChild(id);
            final int groupPosition = ExpandableListView.getPackedPositionGroup(id);
            ActionGroup actionGroup = (ActionGroup) drawerItems.get(groupPosition);
            PendingAction action = actionGroup.getActions().get(childPosition);
            if (action.hasOnEnd()) {
                final Runnable onEnd = action.getOnEnd();
                ExecutorUtils.execute(onEnd);
                return true;
            }
        }
        return false;
    }

    /**
     * The header ViewSwitcher holds two children, host info and server list, and each call shows
     * the other one. Server rows are rebuilt only when switching to the list, so the list reflects
     * the hosts known at that moment. The expander icon then shows close while the list is open
     * and open otherwise, tinted with the theme's colorOnPrimaryContainer.
     */
    private void toggleExpander(View hostInfo, View clickedView) {

        ViewSwitcher switcher = (ViewSwitcher) hostInfo.findViewById(R.id.switcher);
        switcher.showNext();
        isSwitched = !isSwitched; // toggle value

        if (isSwitched) {
            populateServerList(hostInfo);
        }

        int drawableId;
        if (isSwitched) {
            drawableId = R.drawable.expander_close_holo_light;
        } else {
            drawableId = R.drawable.expander_open_holo_light;
        }

        ImageView image = ((ImageView) hostInfo.findViewById(R.id.expander_image));
        image.setImageResource(drawableId);

        int colorId = ViewUtils.resolveThemeAttribute(hostInfo.getContext(), R.attr.colorOnPrimaryContainer);
        int primaryColor = getResources().getColor(colorId);
        tintImage(image, primaryColor);

    }

    /**
     * Shared by the long-press popup and the overflow popup. It acts on the server stored in
     * selectedServer by whichever popup opened last. Returns false only when no host can be built
     * from that server; matched and unmatched items otherwise return true.
     */
    final PopupMenu.OnMenuItemClickListener serverMenuListener = new PopupMenu.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            final Callback host = Callback.fromServer(selectedServer);
            if (host == null) {
                return false;
            }

            // Checked before the id comparisons because the export entry is added at runtime with
            // add(title) rather than taken from the menu resource. exportItem is only ever set by
            // the overflow popup.
            if (item.equals(exportItem)) {
                ServerCacheHelper.exportDatabase(host.getServerId());
                return true;
            }

            if (item.getItemId() == R.id.power_options) {
                // This entry only connects to the host; the menu_system_* items below send the
                // actual power commands. The branch then falls through to the final return true.
                AppContextProvider.connectTo(getActivity(), host);

            } else if (item.getItemId() == R.id.edit) {
                Intent intent = new Intent(getActivity(), EditServerActivity.class);
                // The server is identified to the edit screen by its player id under the
                // kodi_player_id extra.
                intent.putExtra("kodi_player_id", host.getPlayerId());
                startActivity(intent);
                return true;

            } else if (item.getItemId() == R.id.refresh) {
                // Connects first. For a remote host it then stamps the last-sync time, marks the
                // Kodi connection as dropped and attaches the current activity to the DEFAULT
                // activity handler. For the local host it starts the media-store population
                // service instead.
                AppContextProvider.connectTo(getActivity(), host);

                if (!host.isLocal()) {
                    SettingsDB.getSettingsDao().setLastSync(new Date());
                    ConnectionManager.setKodiDisconnected();
                    ActivityHandler handler = (ActivityHandler) ServiceLocator.activityHandlers().getService("DEFAULT");
                    handler.attachActivity(getActivity());

                } else {
                    PopulateMediaStoreService.start();
                }

                return true;

            } else if (item.getItemId() == R.id.remove) {

                // The local entry is never removed. For a remote host, the settings row and its
                // cache are deleted, the session is disconnected and the task is reset to the home
                // screen.
                if (!host.isLocal()) {
                    SettingsDB.getSettingsDao().deleteServer(host);
                    ServerCacheHelper.deleteCache(host.getServerId());
                    AppContextProvider.disconnect(getContext());
                    openHomeScreen();
                }
                return true;

            } else if (item.getItemId() == R.id.menu_system_wakeup) {
                final Callback server = host;
                // Wake-on-LAN is sent without connecting first. The power commands below differ:
                // they go through RemoteCommands and only act inside a BasePlayerActivity.
                WakeOnLan.wake(server);

                return true;

            } else if (item.getItemId() == R.id.menu_system_quit) {
                sendPowerOption(IConnectionManager.PowerOption.QUIT);
                return true;
            } else if (item.getItemId() == R.id.menu_system_hibernate) {
                sendPowerOption(IConnectionManager.PowerOption.HIBERNATE);
                return true;
            } else if (item.getItemId() == R.id.menu_system_reboot) {
                sendPowerOption(IConnectionManager.PowerOption.REBOOT);
                return true;

            } else if (item.getItemId() == R.id.menu_system_shutdown) {
                sendPowerOption(IConnectionManager.PowerOption.SHUTDOWN);
                return true;

            } else if (item.getItemId() == R.id.menu_system_suspend) {
                sendPowerOption(IConnectionManager.PowerOption.SUSPEND);
                return true;
            }
            // Items that match no branch are still reported as handled.
            return true;
        }
    };
    /**
     * Set each time a server popup opens, and read when one of that popup's items is clicked.
     */
    private Server2 selectedServer;
    /**
     * The runtime export entry of the last overflow popup opened while hidden features were
     * enabled; it stays null if that never happened.
     */
    private MenuItem exportItem = null;

    /**
     * Long-press popup for the host shown in the header. For the local host the power and edit
     * entries are hidden. Remove is always hidden here, so removal is only reachable from a server
     * row's overflow popup. Always returns true so the long press does not also count as a click.
     */
    private boolean showServerContextMenu(final Callback host, View v) {
        selectedServer = host;

        boolean hostIsLocal = host.isLocal();

        // The wrapper gives the popup the AppCompat light theme whatever theme the drawer itself
        // uses.
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light_DarkActionBar);
        final PopupMenu popup = new PopupMenu(ctw, v);
        popup.inflate(R.menu.server_context_menu);
        if (hostIsLocal) {
            popup.getMenu().findItem(R.id.power_options).setVisible(false);
            popup.getMenu().findItem(R.id.edit).setVisible(false);
        }
        popup.getMenu().findItem(R.id.remove).setVisible(false);
        popup.show();
        popup.setOnMenuItemClickListener(serverMenuListener);
        return true;
    }

    /**
     * The row's tag holds the Server2 set in populateServerList. Tapping the row connects to that
     * server and restarts the player in online mode.
     */
    private void onServerRowClick(final View view) {
        Server2 server = (Server2) view.getTag();
        AppContextProvider.connectTo(getActivity(), Callback.fromServer(server));
        IntentFactory.launchPlayerAsync(getActivity(), "ACTION_RECONNECT_ONLINE");
    }

    private void onServerOverflowClick(final View view) {
        selectedServer = (Server2) view.getTag();
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light_DarkActionBar);
        final PopupMenu popup = new PopupMenu(ctw, view);
        popup.inflate(R.menu.server_context_menu);

        // The export entry exists only with hidden features on; otherwise exportItem keeps its
        // earlier value.
        if (Settings2.isHiddenFeaturesEnabled()) {
            exportItem = popup.getMenu().add("Export DB to sdcard");
        }

        popup.show();
        popup.setOnMenuItemClickListener(serverMenuListener);
    }

    /**
     * Offline mode is gated twice. Without a licence, an upgrade dialog with an unlock handler is
     * shown. Without storage permission, the permission is requested and the user has to tap
     * again. Only after both checks pass is the session disconnected and the player relaunched
     * offline.
     */
    private void onLocalRowClick(View view) {
        if (!Settings2.isLicensed()) {
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(6, R.string.dialog_stream_upgrade_title, R.string.dialog_upgrade_generic,
                    IntentFactory.createUnlockHandler(getActivity()));
            dialog.show(getChildFragmentManager(), "dialog");
            return;
        }

        if (!Settings2.hasStoragePermission()) {
            Settings2.requestStoragePermissionIfNeeded(getActivity());
            return;
        }

        AppContextProvider.disconnect(getActivity());
        IntentFactory.launchPlayerAsync(getActivity(), "ACTION_RECONNECT_OFFLINE");
    }

    /**
     * Same licence gate as the click, but there is no storage permission check before switching to
     * offline mode. Returns true in every case to consume the long press.
     */
    private boolean onLocalRowLongClick(View view) {
        if (!Settings2.isLicensed()) {
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(6, R.string.dialog_stream_upgrade_title, R.string.dialog_upgrade_generic,
                    IntentFactory.createUnlockHandler(getActivity()));
            dialog.show(getChildFragmentManager(), "dialog");
            return true;
        }

        AppContextProvider.disconnect(getActivity());
        IntentFactory.launchPlayerAsync(getActivity(), "ACTION_RECONNECT_OFFLINE");
        return true;
    }

    /**
     * Resets the task to the home screen; no server form is opened from here.
     */
    private void onAddServerClick(View view) {
        openHomeScreen();
    }

    /**
     * Deletes the station row by id, then rebuilds every group so the radio group loses the entry
     * at once. The dialog result value is not used.
     */
    private void deleteRadioStation(final LibraryItem station, int result) {
        DB.getDaoI().deleteById(station.getId().longValue());
        reloadDrawerItems();
    }

    /**
     * Runs as a radio station child's onEnd, i.e. on long press. The station is deleted only after
     * the user confirms the dialog.
     */
    private void confirmDeleteRadioStation(final LibraryItem station) {
        ConfirmDialogFragment dialog;

        dialog = ConfirmDialogFragment.newInstance(111111, R.string.menu_delete_my_radio_stations_title, R.string.menu_delete_my_radio_stations,
                result -> deleteRadioStation(station, result));
        dialog.show(getChildFragmentManager(), "dialog");
    }

    /**
     * onEnd of All songs: a long press toggles party mode instead of opening the song list, and
     * only when the host is a BasePlayerActivity.
     */
    private void openAllSongs() {
        if (getActivity() instanceof BasePlayerActivity) {
            MenuActions.togglePartyMode();
        }
    }

    /**
     * onEnd of Albums: a long press plays a random album, again only inside a BasePlayerActivity.
     */
    private void openAlbums() {
        if (getActivity() instanceof BasePlayerActivity) {
            MenuActions.playRandomAlbum();
        }
    }

    /**
     * Both this and clearMovieFilter refresh movies with a null filter. This one runs as the Show
     * all child's onStart, the other as the Movies group's onComplete.
     */
    private static void clearShowAllFilter() {
        MediaLibrary.refreshMoviesAsync(null);
    }

    private static void clearMovieFilter() {
        MediaLibrary.refreshMoviesAsync(null);
    }

    /**
     * A null intent is a no-op, which lets action-only children share the click path. Otherwise
     * the drawer closes, the content frame fades out over 100 ms, and the activity restart is
     * posted 200 ms later, once the fade has finished.
     */
    private void animateAndLaunch(Intent intent) {
        if (intent == null) {
            return;
        }
        ((DrawerBaseActivity) requireActivity()).setDrawerOpen(false);

        Animation fadeOut = new AlphaAnimation(1, 0); // Change alpha from
        // fully visible to
        // invisible
        fadeOut.setDuration(100);
        fadeOut.setRepeatCount(0);
        fadeOut.setRepeatMode(Animation.REVERSE);
        // fillAfter keeps the frame transparent after the fade. Together with INVISIBLE at the
        // end, the old screen stays hidden until the new task appears.
        fadeOut.setFillAfter(true);

        final View view = requireActivity().findViewById(R.id.content_frame);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (view != null) {
                    // The hardware layer is used only while the alpha animation runs and is
                    // removed in onAnimationEnd.
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });

        if (view != null) {
            view.startAnimation(fadeOut);
        }

        // The no-argument Handler binds to the calling thread's looper, which for these click
        // handlers is the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> restartMainActivity(intent), 200);
    }

    /**
     * Clears the whole task and starts the home screen as its only activity.
     */
    private void openHomeScreen() {
        Intent intent = new Intent(getActivity(), Activities.MAIN_SCREEN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        TaskStackBuilder.create(requireContext()).addNextIntent(intent).startActivities();
    }

    /**
     * onViewCreated calls this before setting the adapter; older ListView versions accept footers
     * only before setAdapter. Without a licence the queue toggle is hidden and disabled, yet it
     * still receives its saved state and listener. The application mode row, which opens help, is
     * hidden in local mode, and the unlocker row appears only without a licence.
     */
    private void addFooter() {
        View footerView = LayoutInflater.from(listView.getContext()).inflate(R.layout.menu_drawer_footer, listView, false);
        footerView.findViewById(R.id.settings).setOnClickListener(this::openSettings);

        View toggleButton = footerView.findViewById(R.id.togglebutton);
        // Only a CompoundButton carries a checked state; any other view type skips the queue setup
        // entirely.
        if (toggleButton instanceof CompoundButton) {
            if (!Settings2.isLicensed()) {
                toggleButton.setVisibility(View.GONE);
                toggleButton.setEnabled(false);
                toggleButton.setClickable(false);
            }

            // The music queue setting defaults to off when it was never saved.
            boolean isQueueEnabled = Settings2.getBooleanValue("settings_use_xbmc_music_queue", false);

            CompoundButton toggle = (CompoundButton) toggleButton;
            toggle.setChecked(isQueueEnabled);
            toggle.setOnCheckedChangeListener(this::onQueueToggled);
        }

        footerView.findViewById(R.id.application_mode).setOnClickListener(this::openHelp);
        footerView.findViewById(R.id.send_feedback).setOnClickListener(this::openFeedback);

        if (ConnectionManager.isLocalMode()) {
            ViewUtils.setChildVisibility(footerView, R.id.application_mode, View.GONE);
        }

        if (!Settings2.isLicensed()) {
            ViewUtils.setChildVisibility(footerView, R.id.unlocker, View.VISIBLE);
            footerView.findViewById(R.id.unlocker).setOnClickListener(this::openUnlocker);
        }

        listView.addFooterView(footerView);
    }

    /**
     * buildDrawerItems refills and returns the same list object, so the field and the new adapter
     * share one list.
     */
    private void reloadDrawerItems() {
        drawerItems = buildDrawerItems();
        listView.setAdapter(new DrawerAdapter(getActivity(), drawerItems));
    }

    /**
     * Stores the index as if the home group were present. On a RemoteControlHost the home group is
     * never built, so with settings_drawer_home on, list position 2 is stored as 3. On other
     * screens home sits at position 0, so position 3 there is that same group.
     * getSelectedGroupIndex undoes the shift; -1 is stored unchanged.
     */
    private void setSelectedGroup(int groupPosition) {
        if (groupPosition == -1) {
            selectedGroupIndex = -1;
        } else {
            boolean drawerHome = Settings2.getBooleanPreference("settings_drawer_home");
            if (drawerHome && getActivity() instanceof RemoteControlHost) {
                selectedGroupIndex = groupPosition + 1;
            } else {
                selectedGroupIndex = groupPosition;
            }
        }
    }

    /**
     * Rebuilds the server list from scratch: one row per known host, then an offline row and an
     * add-server row at the end. Two hosts give four rows, and a null host list gives only the
     * last two. Synchronized on this fragment, so two rebuilds never run their removeAllViews and
     * addView calls at the same time.
     */
    private synchronized void populateServerList(View view) {
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        LinearLayout serverContent = (LinearLayout) view.findViewById(R.id.server_content);
        int colorId = ViewUtils.resolveThemeAttribute(view.getContext(), R.attr.colorOnPrimaryContainer);
        int primaryColor = getResources().getColor(colorId);
        int selectableItemBackgroundId = ThemeUtils.resolveAttrResource(view.getContext(), R.attr.selectableItemBackground);

        serverContent.removeAllViews();

        // Reads the current value of the hosts LiveData once; this list is not observed.
        List<Server2> servers = HostManager.getInstance().getHostsData().getValue();

        if (servers != null) {
            for (Server2 server : servers) {
                View serverView = inflater.inflate(R.layout.drawer_row_server, serverContent, false);
                ViewUtils.setImageResource2(serverView, R.id.row_image, R.drawable.top_menu_server);
                ViewUtils.setTextById(serverView, R.id.row_title, server.getFriendlyName());
                ViewUtils.setTextById(serverView, R.id.row_subtitle, server.getIpAddress() + ":" + server.getPort());
                serverView.setBackgroundResource(selectableItemBackgroundId);
                // The host is stored as the tag on both the row and its overflow icon, and the
                // click handlers read it back from the view they receive.
                serverView.setTag(server);
                serverView.setOnClickListener(this::onServerRowClick);

                View overflowIcon = serverView.findViewById(R.id.overflow_icon);
                tintImage((ImageView) overflowIcon, primaryColor);
                overflowIcon.setOnClickListener(this::onServerOverflowClick);
                overflowIcon.setTag(server);

                // The host icon gets its own per-host color from HostManager.hostColor instead of
                // the theme color.
                tintServerImage((ImageView) serverView.findViewById(R.id.row_image), server);
                tintImage((ImageView) serverView.findViewById(R.id.overflow_icon), primaryColor);

                serverContent.addView(serverView);
            }
        }

        // Local
        View localView = inflater.inflate(R.layout.drawer_row_server_local, serverContent, false);
        ViewUtils.setImageResource2(localView, R.id.row_image, R.drawable.top_menu_sdcard);
        tintImage((ImageView) localView.findViewById(R.id.row_image), primaryColor);
        ViewUtils.setTextById(localView, R.id.row_title, getText(R.string.menu_offline_mode) + "");
        localView.setBackgroundResource(selectableItemBackgroundId);
        localView.setOnClickListener(this::onLocalRowClick);
        localView.setOnLongClickListener(this::onLocalRowLongClick);
        serverContent.addView(localView);

        // Add Server
        View addServerView = inflater.inflate(R.layout.drawer_row_server_local, serverContent, false);
        ViewUtils.setTextById(addServerView, R.id.row_title, getText(R.string.menu_add_new_server) + "");
        ViewUtils.setImageResource2(addServerView, R.id.row_image, R.drawable.top_menu_server);
        addServerView.setOnClickListener(this::onAddServerClick);
        tintImage((ImageView) addServerView.findViewById(R.id.row_image), primaryColor);
        addServerView.setBackgroundResource(selectableItemBackgroundId);
        serverContent.addView(addServerView);
    }

    private ArrayList buildDrawerItems() {
        if (drawerItems == null) {
            drawerItems = new ArrayList();
        } else {
            drawerItems.clear();
        }

        boolean drawerHome = Settings2.getBooleanPreference("settings_drawer_home");
        if (drawerHome && !(getActivity() instanceof RemoteControlHost)) {
            Intent intent = new Intent(getActivity(), Activities.MAIN_ACTIVITY);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActionGroup home = new ActionGroup(getString(R.string.description_home), R.drawable.top_menu_home, intent);
            drawerItems.add(home);
        }

        if (Settings2.getBooleanPreference("settings_drawer_favorites")) {
            Intent intent = new Intent(getActivity(), Activities.FILE_BROWSER);
            intent.putExtra("directory", "favorites://");
            intent.putExtra("media", "files");

            if (!ConnectionManager.isLocalMode()) {
                ActionGroup favorites = new ActionGroup(getString(R.string.menu_files_favorites), R.drawable.top_menu_favorites, intent);
                drawerItems.add(favorites);
            }
        }

        if (Settings2.getBooleanPreference("settings_drawer_my_radio")) {
            // Each station becomes a child with no intent. A tap plays it through onStart, and a
            // long press asks to delete it through onEnd.
            List<LibraryItem> stations = loadRadioStations();

            ActionGroup radio = new ActionGroup(getString(R.string.menu_radio_stations), R.drawable.top_menu_radio);
            for (final LibraryItem station : stations) {
                PendingAction action = new PendingAction(station.getLabel(), null);
                action.setOnStart(new Runnable() {

                    // Stations of type song use playback type 0; every other type uses 1.
                    private int getPlaybackType() {
                        if ("song".equals(station.getType())) {
                            return 0;

                        } else {
                            return 1;
                        }
                    }

                    private void playItem(final LibraryItem item) {
                        KodiPlaybackHelper.playFile(item, getPlaybackType());
                    }

                    @Override
                    public void run() {
                        // Channel stations are switched on the player by numeric id and skipped
                        // when the id is null; a connection or response failure is only logged.
                        // Every other station is played through the executor.
                        if ("channel".equals(station.getFiletype())) {
                            if (station.getId() == null) {
                                return;
                            }
                            try {
                                Player.openChannel(AppContextProvider.getAppContext(), station.getId().intValue(), true);

                            } catch (ConnectionException | ResponseException e) {
                                Log.e("MusicPumpXBMC", "Failed to switch channel: " + e.getMessage());
                            }

                        } else {
                            ExecutorUtils.execute(() -> playItem(station));
                        }

                    }
                });
                action.setOnEnd(() -> confirmDeleteRadioStation(station));
                radio.getActions().add(action);
            }

            // The station actions are built even in local mode, but the group is only added
            // outside it.
            if (!ConnectionManager.isLocalMode()) {
                drawerItems.add(radio);
            }
        }

        if (Settings2.getBooleanPreference("settings_drawer_music")) {
            // define intents
            Intent albumsIntent = new Intent(getActivity(), Activities.ALBUMS);
            Intent songsIntent = new Intent(getActivity(), Activities.SONGS);

            PendingAction songs = new PendingAction(getString(R.string.menu_all_songs), songsIntent);
            // Long press on All songs toggles party mode and on Albums plays a random album, while
            // a tap opens the list. Albums and Playlists also start a library refresh when tapped.
            songs.setOnEnd(this::openAllSongs);

            PendingAction albums = new PendingAction(getString(R.string.menu_albums), albumsIntent);
            albums.setOnStart(MediaLibrary::refreshRecentAlbumsAsync);
            albums.setOnEnd(this::openAlbums);

            PendingAction artists = new PendingAction(getString(R.string.menu_artist), new Intent(getActivity(), ArtistsActivity.class));
            PendingAction genres = new PendingAction(getString(R.string.menu_genre), new Intent(getActivity(), Activities.GENRES));

            PendingAction playlists = new PendingAction(getString(R.string.menu_playlists), new Intent(getActivity(), Activities.PLAYLISTS));
            playlists.setOnStart(MediaLibrary::refreshAllAsync);

            PendingAction downloads = new PendingAction(getString(R.string.menu_download_queue), new Intent(getActivity(), SyncManagerActivity.class));

            // The download queue entry appears only in Kodi mode; otherwise the music group has
            // six children.
            if (ConnectionManager.isKodiMode()) {
                drawerItems.add(
                        new ActionGroup(getString(R.string.menu_files_music), R.drawable.top_menu_song, songs, albums, artists, genres, playlists, downloads));

            } else {
                drawerItems.add(new ActionGroup(getString(R.string.menu_files_music), R.drawable.top_menu_song, songs, albums, artists, genres, playlists));
            }
        }

        if (Settings2.getBooleanPreference("settings_drawer_movies")) {
            ActionGroup movies;

            // define intents
            Intent allMoviesIntent = createMovieIntent(Activities.MOVIES, new MovieFilter(-1));

            movies = new ActionGroup(getString(R.string.menu_video_movies), R.drawable.top_menu_movie,
                    createMovieIntent(Activities.MOVIES, new MovieFilter(-1)));
            // By default Movies is a tap-only group: its intent opens the movie list and
            // onComplete resets the filter.
            movies.setOnComplete(AnimatedNavigationDrawerFragment::clearMovieFilter);

            PendingAction all = new PendingAction(getString(R.string.show_all), allMoviesIntent);
            all.setOnStart(AnimatedNavigationDrawerFragment::clearShowAllFilter);

            // Set once the custom-node group has been added, so the default Movies group is not
            // added a second time below.
            boolean flag = false;
            if (Settings2.isHiddenFeaturesEnabled()) {

                // custom_movie_nodes.json is looked up in the parent of the cache directory. When
                // it exists, Movies becomes an expandable group that starts with Show all. One
                // file-browser child follows per JSON entry, built from that entry's label,
                // directory and media.
                String cacheDir = Settings2.getCacheDir().getParent();
                File nodeFile = new File(cacheDir, "custom_movie_nodes.json");
                if (nodeFile.exists() && nodeFile.isFile()) {
                    movies = new ActionGroup(getString(R.string.menu_video_movies), R.drawable.top_menu_movie, all);

                    Gson gson = new Gson();
                    try (FileReader reader = new FileReader(nodeFile)) {
                        CustomNodes[] nodes = gson.fromJson(reader, CustomNodes[].class);
                        for (CustomNodes node : nodes) {
                            Intent browserIntent = new Intent(getActivity(), Activities.FILE_BROWSER);
                            browserIntent.putExtra("directory", node.getDirectory());
                            browserIntent.putExtra("media", node.getMedia());
                            movies.addAction(new PendingAction(node.getLabel(), browserIntent));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (!ConnectionManager.isLocalMode()) {
                        drawerItems.add(movies);
                        flag = true;
                    }
                }
            }

            if (!ConnectionManager.isLocalMode() && !flag) {
                drawerItems.add(movies);
            }
        }

        if (Settings2.getBooleanPreference("settings_drawer_tvshows")) {
            ActionGroup tvShows = new ActionGroup(getString(R.string.menu_video_tv_shows), R.drawable.top_menu_tvshow, createIntent(Activities.TV_SHOWS));
            // TV shows is a tap-only group; after the launch its onComplete refreshes the video
            // library.
            tvShows.setOnComplete(MediaLibrary::refreshVideosAsync);

            if (!ConnectionManager.isLocalMode()) {
                drawerItems.add(tvShows);
            }
        }

        if (Settings2.getBooleanPreference("settings_drawer_addons")) {
            // define intents
            Intent addonsIntent = new Intent(getActivity(), Activities.FILE_BROWSER);
            addonsIntent.putExtra("directory", "addons://");
            addonsIntent.putExtra("media", "music");

            PendingAction all = new PendingAction(getString(R.string.show_all), addonsIntent);

            Intent browserIntent000 = new Intent(getActivity(), Activities.FILE_BROWSER);
            browserIntent000.putExtra("directory", "addons://sources/audio");
            browserIntent000.putExtra("media", "music");

            PendingAction music = new PendingAction(getString(R.string.menu_files_music), browserIntent000);

            Intent browserIntent001 = new Intent(getActivity(), Activities.FILE_BROWSER);
            browserIntent001.putExtra("directory", "addons://sources/video");
            browserIntent001.putExtra("media", "music");

            PendingAction video = new PendingAction(getString(R.string.menu_files_video), browserIntent001);

            if (!ConnectionManager.isLocalMode()) {
                drawerItems.add(new ActionGroup(getString(R.string.menu_files_addons), R.drawable.top_menu_addon, all, music, video));
            }
        }

        // Music videos is a tap-only group whose intent is set after construction rather than
        // passed in.
        if (Settings2.getBooleanPreference("settings_drawer_music_videos") && !ConnectionManager.isLocalMode()) {
            ActionGroup musicVideos = new ActionGroup(getString(R.string.menu_music_videos), R.drawable.top_menu_music_videos);
            musicVideos.setIntent(new Intent(getActivity(), MusicVideosSwipeActivity.class));
            drawerItems.add(musicVideos);
        }

        if (Settings2.getBooleanPreference("settings_drawer_pvr")) {
            Intent pvrIntent;
            pvrIntent = new Intent(getActivity(), Activities.PVR);

            ActionGroup pvr = new ActionGroup(getString(R.string.menu_pvr), R.drawable.top_menu_pvr, pvrIntent);

            if (!ConnectionManager.isLocalMode()) {
                drawerItems.add(pvr);
            }
        }

        if (Settings2.getBooleanPreference("settings_drawer_sources")) {
            // define intents
            Intent browserIntent000 = new Intent(getActivity(), Activities.FILE_BROWSER);
            browserIntent000.putExtra("media", "files");
            PendingAction files = new PendingAction(getString(R.string.menu_files_files), browserIntent000);

            Intent browserIntent002 = new Intent(getActivity(), Activities.FILE_BROWSER);
            browserIntent002.putExtra("media", "music");

            PendingAction music = new PendingAction(getString(R.string.menu_files_music), browserIntent002);

            Intent browserIntent001 = new Intent(getActivity(), Activities.FILE_BROWSER);
            browserIntent001.putExtra("media", "video");

            PendingAction video = new PendingAction(getString(R.string.menu_files_video), browserIntent001);

            if (!ConnectionManager.isLocalMode()) {
                drawerItems.add(new ActionGroup(getString(R.string.menu_files_sources), R.drawable.top_menu_folder, files, music, video));
            }
        }

        if (Settings2.getBooleanPreference("settings_drawer_pictures")) {

            Intent browserIntent000 = new Intent(getActivity(), Activities.FILE_BROWSER);
            browserIntent000.putExtra("media", "pictures");

            if (!ConnectionManager.isLocalMode()) {
                drawerItems.add(new ActionGroup(getString(R.string.menu_files_pictures), R.drawable.top_menu_pictures, browserIntent000));
            }
        }

        // Returns the field itself; callers assign it back to drawerItems.
        return drawerItems;
    }

    private Intent createIntent(Class<?> intentClass) {
        return new Intent(getActivity(), intentClass);
    }

    private Intent createMovieIntent(Class<?> intentClass, MovieFilter movieFilter) {
        Intent intent;
        intent = new Intent(getActivity(), intentClass);
        intent.putExtra("movie_filter", movieFilter);
        return intent;
    }

    /**
     * Reads every row from the DaoI of DB and wraps each Movie2 in a ConvertedLibraryItem, so the
     * radio group can work with LibraryItem only.
     */
    private List<LibraryItem> loadRadioStations() {
        final List<Movie2> stations = DB.getDaoI().getAll();
        final List<LibraryItem> items = new ArrayList<>();
        for (final Movie2 movie : stations) {
            items.add(new ConvertedLibraryItem(movie));
        }
        return items;
    }

    /**
     * Inverse of setSelectedGroup: converts the stored index into a position in this drawer's
     * list, leaving -1 as -1.
     */
    private int getSelectedGroupIndex() {
        if (selectedGroupIndex == -1) {
            return -1;

        } else {
            boolean drawerHome = Settings2.getBooleanPreference("settings_drawer_home");
            if (drawerHome && getActivity() instanceof RemoteControlHost) {
                return selectedGroupIndex - 1;

            } else {
                return selectedGroupIndex;
            }
        }
    }

    /**
     * Power commands are sent only when the host is a BasePlayerActivity. Elsewhere the menu item
     * does nothing, but the listener still returns true.
     */
    private void sendPowerOption(IConnectionManager.PowerOption option) {
        if (getActivity() instanceof BasePlayerActivity) {
            RemoteCommands.getInstance().executePowerOption(option);
        }
    }

    /**
     * If no launcher has been registered, the tap does nothing.
     */
    private void openSettings(View ignored) {
        Intent intent = new Intent(getActivity(), ApplicationSettings.class);
        if (this.settingsLauncher != null) {
            this.settingsLauncher.launch(intent);
        }
    }

    /**
     * Saves the music queue choice, then reconnects online so the player starts with the new queue
     * setting.
     */
    private void onQueueToggled(CompoundButton buttonView, boolean isChecked) {
        Settings2.putBooleanSetting("settings_use_xbmc_music_queue", isChecked);
        IntentFactory.launchPlayerAsync(getActivity(), "ACTION_RECONNECT_ONLINE");
    }

    /**
     * This will allow us to set the correct host status when the main menu is created
     *
     * @param host the host to show
     * @param hostInfo the view that shows the host
     */
    public void setServerStatus(Callback host, View hostInfo) {
        Log.d("MusicPumpXBMC", "setServerStatus -> " + host);

        // Called both by the active-host observer and by code that passes a view directly. A null
        // host or view leaves the header as it was.
        if (host == null || hostInfo == null) {
            return;
        }

        // In local mode the header shows the offline label and an empty address line.
        if (!ConnectionManager.isLocalMode()) {
            ViewUtils.setTextById(hostInfo, R.id.row_title, host.getName());
            ViewUtils.setTextById(hostInfo, R.id.row_subtitle, host.getAddress() + ":" + host.getPort());

        } else {
            ViewUtils.setTextById(hostInfo, R.id.row_title, getText(R.string.menu_offline_mode) + "");
            ViewUtils.setTextById(hostInfo, R.id.row_subtitle, "");
        }

        int colorId = ViewUtils.resolveThemeAttribute(hostInfo.getContext(), R.attr.colorOnPrimaryContainer);
        int primaryColor = getResources().getColor(colorId);

        tintServerImage((ImageView) hostInfo.findViewById(R.id.row_image), host);
        tintImage((ImageView) hostInfo.findViewById(R.id.expander_image), primaryColor);

        // The listeners are re-bound on every call, so clicks and long presses always use the
        // latest host passed in.
        View currentHost = hostInfo.findViewById(R.id.current_host);
        currentHost.setOnClickListener(view -> toggleExpander(hostInfo, view));
        currentHost.setOnLongClickListener(view -> showServerContextMenu(host, view));
    }

    /**
     * Process-wide record of the highlighted drawer row, read by DrawerAdapter whenever rows are
     * bound. A child of -1 marks a group itself, as set by onGroupClick; a tapped child with an
     * intent sets both values. Being static, it lasts while the process lives, so the next
     * activity's drawer highlights the same row.
     */
    private abstract static class SelectionState {

        public static int expandedGroup = -1;
        public static int expandedChild = -1;

        public static boolean isSelected(final int groupPosition, final int childPosition) {
            return groupPosition == expandedGroup && childPosition == expandedChild;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launcher and the EventBus registration are set up before any view exists and last
        // until onDestroy, so events can arrive while rootView is still null.
        settingsLauncher = IntentFactory.registerResultLauncher(
            getActivity(),
            this::onReconnectResult
        );
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the menu_drawer layout for this fragment
        rootView = inflater.inflate(R.layout.menu_drawer, container, false);
        listView = (AnimatedExpandableListView) rootView.findViewById(R.id.menu_drawer_expandable_list);

        final HostManager host = HostManager.getInstance();
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed; the
        // header refreshes whenever the active host changes.
        host.getActiveHostData().observe(getViewLifecycleOwner(), this::updateServerStatus);

        Toolbar bar = (Toolbar) rootView.findViewById(R.id.menu_drawer_toolbar);
        if (bar != null && getActivity() instanceof BasePlayerActivity) {
            // The DEFAULT options-menu service prepares the toolbar menu, passing true when not in
            // local mode. Without the service, the toolbar keeps its menu unprepared but its icons
            // are still tinted.
            IMenuDrawerOptionsMenu serviceDefault = (IMenuDrawerOptionsMenu) ServiceLocator.menuOptions().getService("DEFAULT");
            if (serviceDefault != null) {
                bar.setOnMenuItemClickListener(menuItem -> onToolbarMenuItemClick(serviceDefault, menuItem));

                boolean localMode = ConnectionManager.isLocalMode();
                serviceDefault.prepareOptionsMenu((BasePlayerActivity) getActivity(), bar.getMenu(), !localMode);
            }

            // Setze Icons auf dynamische Themenfarbe für alle Items in der Toolbar
            int primaryColor = ThemeUtils.resolveColor(rootView.getContext(), R.attr.colorOnPrimaryContainer);
            android.view.Menu m = bar.getMenu();
            for (int i = 0; i < m.size(); i++) {
                MenuItem mi = m.getItem(i);
                tintDrawable(mi.getIcon(), primaryColor);
            }
        }


        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final Events.LicenceChangedEvent event) {
        // Shows the unlocker row only while unlicensed, and is re-run whenever the licence state
        // changes.
        ViewUtils.setChildVisibility(rootView, R.id.unlocker, Settings2.isLicensed() ? View.GONE : View.VISIBLE);
    }

    /**
     * The order of steps matters. The old index is read before the groups are rebuilt, the footer
     * is added before the adapter is set, and the expand listener is set before the previous group
     * is restored.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Captured once for the initial expansion; the expand listener below reads the current
        // selection on every later expansion.
        final int oldpos = getSelectedGroupIndex();

        drawerItems = buildDrawerItems();

        listView.setGroupIndicator(null);
        listView.setOnGroupExpandListener(groupPosition -> onGroupExpand(getSelectedGroupIndex(), groupPosition));
        addFooter();
        listView.setAdapter(new DrawerAdapter(getActivity(), drawerItems));

        if (ConnectionManager.isLocalMode()) {
            // In local mode at most the home and music groups remain, so the last group is music
            // when it is enabled. With no groups at all the index becomes -1.
            setSelectedGroup(drawerItems.size() - 1); // select the last item
        }

        // Expand the previous selected ...
        if (oldpos != -1 && drawerItems.size() > oldpos) {
            listView.expandGroup(oldpos);
            ActionGroup clickedItem = (ActionGroup) drawerItems.get(oldpos);
            // Setting the flag lets the next header tap collapse this group, since onGroupClick
            // decides by the flag. The size check skips an index stored by a drawer that had more
            // groups.
            clickedItem.flag = true;
            listView.setSelectedGroup(oldpos);
        }

        listView.setOnChildClickListener(this::onChildClick);

        listView.setOnItemLongClickListener(this::onItemLongClick);
    }

    /**
     * Binds drawerItems to the animated expandable list. Group rows install their own click
     * listener, so launching or expanding a group is decided in onGroupClick rather than by the
     * list.
     */
    private class DrawerAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

        private final Context context;
        private final ArrayList items;

        public DrawerAdapter(Context context, ArrayList items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            ActionGroup actionGroup = (ActionGroup) items.get(groupPosition);
            return actionGroup.getActions().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            PendingAction child = (PendingAction) getChild(groupPosition, childPosition);

            // Rows are recycled: a given convertView is rebound, and a new row is inflated only
            // when none is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.menu_drawer_item, parent, false);
            }

            ((TextView) convertView.findViewById(R.id.label)).setText(child.getName());

            ImageView selector = (ImageView) convertView.findViewById(R.id.selector);
            // INVISIBLE keeps the selector's space in child rows, while group rows use GONE.
            selector.setVisibility(SelectionState.isSelected(groupPosition, childPosition) ? View.VISIBLE : View.INVISIBLE);

            return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            // An out-of-range position reports zero children instead of throwing.
            if (groupPosition >= 0 && groupPosition < items.size()) {
                ActionGroup actionGroup = (ActionGroup) items.get(groupPosition);
                return actionGroup.getActions().size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final ActionGroup actionGroup = (ActionGroup) items.get(groupPosition);

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.menu_drawer_item_expandable, parent, false);
            }

            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            TextView name = (TextView) convertView.findViewById(R.id.label);
            Button indicator = (Button) convertView.findViewById(R.id.indicator);
            ImageView selector = (ImageView) convertView.findViewById(R.id.selector);

            name.setText(actionGroup.getName());

            selector.setVisibility(SelectionState.isSelected(groupPosition, -1) ? View.VISIBLE : View.GONE);

            indicator.setText(">");
            // The icon resource id is read from getPriority.
            icon.setImageResource(actionGroup.getPriority());
            // The > indicator appears only on groups that have child actions.
            indicator.setVisibility(actionGroup.hasActions() ? View.VISIBLE : View.GONE);

            // A click listener on the row view receives the click before the list's own group
            // handling, so expansion runs through onGroupClick.
            convertView.setOnClickListener(v -> onGroupClick(actionGroup, groupPosition, parent, v));

            return convertView;
        }

        /**
         * A group with an intent is launched and highlighted as a group (child -1), then its
         * onComplete is handed to the executor; such a group never expands. A group without an
         * intent expands or collapses with animation according to its flag, and the flag is then
         * toggled.
         */
        private void onGroupClick(ActionGroup actionGroup, int groupPosition, ViewGroup parent, View v) {
            if (actionGroup.hasIntent()) {
                SelectionState.expandedGroup = groupPosition;
                SelectionState.expandedChild = -1;

                animateAndLaunch(actionGroup.getIntent());
                Runnable onComplete = actionGroup.getOnComplete();
                if (onComplete != null) {
                    ExecutorUtils.execute(onComplete);
                }

            } else {
                if (!actionGroup.flag) {
                    ((AnimatedExpandableListView) parent).expandGroupWithAnimation(groupPosition);
                } else {
                    ((AnimatedExpandableListView) parent).collapseGroupWithAnimation(groupPosition);
                }
                actionGroup.toggleFlag();
            }
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * LightingColorFilter multiplies each RGB channel by the mul color and adds the add color,
     * leaving alpha alone. With mul 0xFF000000, every channel becomes zero before the tint is
     * added, so the icon turns a flat tint color but keeps its shape and transparency. For
     * example, pixel (200, 120, 40) with tint 0xFF3366CC becomes (0x33, 0x66, 0xCC). Null
     * drawables, such as those of menu items without icons, are skipped.
     */
    public void tintDrawable(Drawable drawable, int tintColor) {
        if (drawable != null) {
            drawable.setColorFilter(new LightingColorFilter(0xFF000000, tintColor));
        }
    }

    public void tintImage(ImageView imageView, int tintColor) {
        // Same flat tint as tintDrawable, applied to the ImageView; the view must not be null.
        imageView.setColorFilter(new LightingColorFilter(0xFF000000, tintColor));
    }

    public void tintServerImage(ImageView imageView, Server2 host) {
        // Colors the icon with HostManager.hostColor for the given host, using the same flat tint.
        imageView.setColorFilter(new LightingColorFilter(0xFF000000, HostManager.hostColor(host)));
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Events.HostChangedEvent event) {
        // Rebuilds the server rows on every host change, even while the list is not showing.
        if (rootView != null) {
            populateServerList(rootView);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Events.ToggleMainMenuEvent event) {
        // When the drawer closes while the server list is showing, the switcher flips back to the
        // host info, so the drawer reopens on the current host.
        if (!event.isOpen()) {
            if (isSwitched) {
                isSwitched = false;
                ViewSwitcher switcher = (ViewSwitcher) rootView.findViewById(R.id.switcher);
                switcher.showNext();
            }
        }
    }

    /**
     * The groups get a new adapter and the server list is rebuilt, both only once the view has
     * been inflated.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Events.ReloadMainMenuEvent event) {
        if (rootView != null) {
            reloadDrawerItems();
            populateServerList(rootView);
        }
    }
}
