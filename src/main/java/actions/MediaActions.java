package actions;

import ch.lorrolio.xbmc.persistence.db.DB;

import app.context.AppContextProvider;
import app.model.Song2;
import app.util.ExecutorUtils;

import player.PlayerControl;

import search.QueryParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays songs of the local library on the phone: they replace the local play queue and the first
 * one starts.
 */
public abstract class MediaActions {

    public static void playQuery(QueryParams params, String query) {
        play(params.items);
    }

    /**
     * Runs on the background executor. Nothing happens for an empty list; without a running
     * player the songs are only queued.
     */
    public static void play(List<Song2> songs) {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        ExecutorUtils.execute(() -> {
            List<Long> ids = new ArrayList<>();
            for (Song2 song : songs) {
                ids.add(song.getItemId().longValue());
            }
            DB.getDaoS().clear();
            DB.getDaoS().addAll(ids, false);
            PlayerControl player = AppContextProvider.getPlayer();
            if (player != null) {
                player.setListener(songs.get(0));
            }
        });
    }
}
