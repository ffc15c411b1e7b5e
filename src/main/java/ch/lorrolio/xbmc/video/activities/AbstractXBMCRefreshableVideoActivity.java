/*
 * Shared options menu for video screens. It adds the video menu entries, shows the hide item as a
 * checkbox bound to the stored video-hidden setting, and handles the hide toggle and the video and
 * music library scans. Toggling hide writes the setting and then calls
 * supportInvalidateOptionsMenu, so onPrepareOptionsMenu runs again and redraws the check mark from
 * the new value.
 */
package ch.lorrolio.xbmc.video.activities;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import ch.lorrolio.musicplayer.activities.MusicMenuDrawerActivity;
import ch.lorrolio.musicplayer.events.Events;
import ch.lorrolio.musicplayer.library.scan.model.LibraryScanType;
import ch.lorrolio.musicplayer.utils.DeviceUtils;
import ch.lorrolio.xbmcremotebeta.R;

public abstract class AbstractXBMCRefreshableVideoActivity extends MusicMenuDrawerActivity
{
    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.video_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu)
    {
        // findItem may return null when the inflated menu has no hide entry; the whole block is
        // skipped then.
        final MenuItem hideItem = menu.findItem(R.id.hide);
        if (hideItem != null)
        {
            // The directory browser does not offer the hide option
            if (this instanceof DirectoryBrowserActivity)
            {
                menu.removeItem(hideItem.getItemId());
            }

            hideItem.setCheckable(true);
            hideItem.setChecked(DeviceUtils.isVideoHidden());
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        if (item.getItemId() == R.id.hide)
        {
            // Writes the inverted flag first, so that both the menu refresh and the event below
            // see the new value.
            DeviceUtils.setVideoHidden(this, !DeviceUtils.isVideoHidden());
            supportInvalidateOptionsMenu();
            // The RefreshVideoEvent is created only after the setting has been written.
            a.a.a.c_2.a().c(new Events.RefreshVideoEvent());
            return true;
        }
        else if(item.getItemId() == R.id.scan_video_library)
        {
            // Both scan entries return true to mark the selection as handled; any other id falls
            // through to the parent.
            getLibraryScanner().scan(LibraryScanType.VIDEO);
            return true;
        }
        else if(item.getItemId() == R.id.scan_music_library)
        {
            getLibraryScanner().scan(LibraryScanType.MUSIC);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
