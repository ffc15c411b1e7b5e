/*
 * Builds the dashboard list of upcoming broadcasts for the channel held in the state. It fetches
 * the broadcasts from the PVR client and sorts them by start time. Finished broadcasts are
 * dropped, and a long-format date header goes before each run of broadcasts that falls on a new
 * day of the month. A failed fetch leaves the broadcast list empty, so no items are returned.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.content.Context;

import ch.lorrolio.musicplayer.PlaybackController;
import ch.lorrolio.musicplayer.errors.DatabaseException;
import ch.lorrolio.musicplayer.errors.PlaybackException;
import ch.lorrolio.musicplayer.util.DateUtils;
import ch.lorrolio.xbmc.client.model.Broadcast;
import ch.lorrolio.xbmc.client.v5.PVR;
import ch.lorrolio.xbmc.fragments.dashboard.items.BroadcastItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardSection;
import ch.lorrolio.xbmcmusicdroid.AppContext;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PVRBroadcastsViewModel extends BaseListViewModel<DashboardItem, BroadcastsState> {

	public PVRBroadcastsViewModel() {
		super(new BroadcastsState());
	}

	@Override
	public final List<DashboardItem> loadItems(final int count) {
		final Context context = AppContext.getContext();

		final List<DashboardItem> items = new ArrayList<>();

		List<Broadcast> broadcasts = new ArrayList<>();
		try {
            // Playback or database errors are printed and leave broadcasts as the empty list, so
            // the method returns no items instead of throwing.
            broadcasts = PVR.getBroadcasts(PlaybackController.getServiceMetadata(), getModel().getChannel());
		} catch (final PlaybackException e) {
			e.printStackTrace();
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
		// Sorting must come before grouping: a header is added only when the day changes between
		// neighbouring broadcasts.
		Collections.sort(broadcasts, PVRBroadcastsViewModel::compareStartTime);

		final DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, context.getResources().getConfiguration().locale);
		// -1 is never a day of month, so the first kept broadcast always gets a header.
		int currentDay = -1;

		for (final Broadcast broadcast : broadcasts) {
			try {
				// Progress of 100 or more means the broadcast is over, so it gets neither a row
				// nor a header.
				if (broadcast.getProgress() >= 100) {
					continue;
				}
				final Date date = DateUtils.parseDate(broadcast.getStartTime());
				final Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);

				// Only the day-of-month field is compared. For example, broadcasts at 23:30 on the
				// 4th and 00:15 on the 5th give days 4 and 5, which adds a new header.
				final int day = calendar.get(Calendar.DAY_OF_MONTH);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);

				// a date header starts each new day
				if (currentDay == -1 || currentDay != day) {
					currentDay = day;

					items.add(new DashboardHeader(df.format(calendar.getTime()), DashboardSection.BROADCAST, false));
				}

				items.add(new BroadcastItem(broadcast));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return items;
	}

	/**
	 * Compares the raw start-time strings with String.compareTo, character by character, not as
	 * parsed dates.
	 */
	private static int compareStartTime(Broadcast first, Broadcast second) {
		return first.getStartTime().compareTo(second.getStartTime());
	}
}
