/*
 * Opens, queries and controls playback on the server, choosing between the v4, v5, v6 and v12
 * clients by API version. When AppContextProvider reports remote playback for the callback, items
 * are opened by URL: library ids are looked up in the local DB, and their stored paths are
 * rewritten by getRemoteUrl or ImageUrls.buildUrl before the request. Most calls pass the callback
 * through AppContextProvider.resolve first. However, openChannel, openRecording and the non-remote
 * paths of openMovie, openTVShow and clear_add_open_song hand the raw callback to the versioned
 * client.
 */
package ch.lorrolio.xbmc.client;

import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.model.params.PlayerRepeatParams;
import ch.lorrolio.xbmc.client.model.params.ToggleSubtitleParams;
import ch.lorrolio.xbmc.client.v4.player.GetActivePlayersResponse;
import ch.lorrolio.xbmc.client.v4.player.UpdatePlayerResponse;
import ch.lorrolio.xbmc.persistence.db.DB;

import app.core.ConnectionManager;

import app.model.Contact;
import app.model.Product;
import app.model.Song2;

import app.util.ImageUrls;

import app.context.AppContextProvider;
import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

public class Player {
    /**
     * The playerId parameters below are passed to the clients unchecked, so these values are not
     * enforced here.
     */
    public static final int AUDIO_PLAYER_ID = 0;
    public static final int VIDEO_PLAYER_ID = 1;
    public static final int IMAGE_PLAYER_ID = 2;

    public static UpdatePlayerResponse getProperties(int playerId,
                                                     Callback callback) {
        UpdatePlayerResponse response = ch.lorrolio.xbmc.client.v4.Player.getProperties(playerId, AppContextProvider.resolve(callback));
        return response;
    }

    private static String getRemoteUrl(String fileUrl) {
        String remoteUrl;
        // stacked files: every part is converted and joined again with " , "
        if (fileUrl.startsWith("stack://")) {
            String[] fileNames = fileUrl.substring(8).split(",");
            StringBuilder stringBuilder = new StringBuilder();
            for (String f : fileNames ) {
                if (stringBuilder.length() == 0) {
                    stringBuilder = new StringBuilder("stack://");
                }else{
                    stringBuilder.append(" , ");
                }
                stringBuilder.append(Files.prepareRemotePlaybackUrl(f.trim(), AppContextProvider.getCurrent()));
            }
            remoteUrl = stringBuilder.toString();
        } else {
            remoteUrl = Files.prepareRemotePlaybackUrl(fileUrl.trim(), AppContextProvider.getCurrent());
        }
        return remoteUrl;
    }

    public static void openFile(Callback callback, String fileUrl,
                                boolean onlyIfNotPlaying) throws ConnectionException,
            ResponseException {
        if(AppContextProvider.isRemotePlayback(callback)){
            if(!fileUrl.startsWith("plugin://") || fileUrl.endsWith(".strm")){
                fileUrl = ImageUrls.buildUrl(fileUrl, AppContextProvider.getCurrent());
            }
        }

        ch.lorrolio.xbmc.client.v4.Player.openFile(AppContextProvider.resolve(callback), fileUrl, onlyIfNotPlaying);
    }

    /**
     * Under remote playback, the movie is read from the local DB, and the path in its getEmail
     * value goes through getRemoteUrl and then openFile. openFile checks remote playback again on
     * the resolved callback, so ImageUrls.buildUrl may also apply. A movie missing from the DB
     * makes the call return without sending anything. Otherwise, v4 opens the movie by id using
     * the raw callback.
     */
    public static void openMovie(Callback callback, final int movieId, boolean onlyIfNotPlaying) throws ConnectionException,
            ResponseException {
        if(AppContextProvider.isRemotePlayback(callback)) {
            Contact dbMovie = DB.getDaoM().getMovie(movieId);
            if (dbMovie != null) {
                String fileUrl = getRemoteUrl(dbMovie.getEmail());
                openFile(AppContextProvider.resolve(callback), fileUrl, onlyIfNotPlaying);
            }
        }else{
            ch.lorrolio.xbmc.client.v4.Player.openMovie(callback, movieId, onlyIfNotPlaying);
        }
    }

    /**
     * Follows the same flow as openMovie, but the path comes from the getColor value of the record
     * returned by getDaoG().getSeason(seasonId); an unknown id sends nothing.
     */
    public static void openTVShow(Callback callback, final int seasonId, boolean onlyIfNotPlaying) throws ConnectionException,
            ResponseException {
        if(AppContextProvider.isRemotePlayback(callback)) {
            Product dbSeason = DB.getDaoG().getSeason(seasonId);
            if (dbSeason != null) {
                String fileUrl = getRemoteUrl(dbSeason.getColor());
                openFile(AppContextProvider.resolve(callback), fileUrl, onlyIfNotPlaying);
            }
        }else{
            ch.lorrolio.xbmc.client.v4.Player.openTVShow(callback, seasonId, onlyIfNotPlaying);
        }
    }

    /**
     * Under remote playback the path goes only through getRemoteUrl, not through
     * ImageUrls.buildUrl as in openFile, so stacked paths are expanded part by part.
     */
    public static void openSlideShow(Callback callback, String path, boolean recursive,
                                     boolean slideShow, boolean random) throws ConnectionException,
            ResponseException {
        if(AppContextProvider.isRemotePlayback(callback)){
            path = getRemoteUrl(path);
         }

        ch.lorrolio.xbmc.client.v4.Player.openSlideShow(AppContextProvider.resolve(callback), path, recursive, slideShow, random);

    }

    public static void openChannel(Callback callback, int channelId, boolean onlyIfNotPlaying) throws ConnectionException,
            ResponseException {
        ch.lorrolio.xbmc.client.v4.Player.openChannel(callback, channelId, onlyIfNotPlaying);
    }

    public static void openRecording(Callback callback, int recordingId, boolean onlyIfNotPlaying) throws ConnectionException,
            ResponseException {
        ch.lorrolio.xbmc.client.v4.Player.openRecording(callback, recordingId, onlyIfNotPlaying);
    }

    /**
     * Starts the playlist at position 0; the four-argument overload takes an explicit position.
     */
    public static void open(Callback callback, int playListId, boolean onlyIfNotPlaying) throws ConnectionException,
            ResponseException {
        ch.lorrolio.xbmc.client.v4.Player.open(AppContextProvider.resolve(callback), playListId, 0, onlyIfNotPlaying);
    }

    /**
     * There are four outcomes. Remote playback on Frodo or later converts the song's
     * getRemoteFilePath and opens it as a file through v5 with the resolved callback. Remote
     * playback below Frodo, or a song id not found in the DB, sends nothing. Non-remote playback
     * opens by song id through v5 or v4, depending on version, with the raw callback.
     */
    public static void clear_add_open_song(Callback callback, final int playListId,
                                           final int songId, int pos, boolean onlyIfNotPlaying) throws ConnectionException,
            ResponseException {
        if(AppContextProvider.isRemotePlayback(callback)) {
            if(ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
                Song2 song = DB.getSongDao().getSong(songId);
                if (song != null) {
                    String fileUrl = getRemoteUrl(song.getRemoteFilePath());
                    ch.lorrolio.xbmc.client.v5.Player.clear_add_open_file(AppContextProvider.resolve(callback), playListId, fileUrl, pos, onlyIfNotPlaying);
                }
            }
        }else{
            if(ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)){
                ch.lorrolio.xbmc.client.v5.Player.clear_add_open_song(callback, playListId, songId, pos, onlyIfNotPlaying);
            }else
                ch.lorrolio.xbmc.client.v4.Player.clear_add_open_song(callback, playListId, songId, pos, onlyIfNotPlaying);
        }
    }

    public static GetActivePlayersResponse getActivePlayers(Callback callback) {
        return  ch.lorrolio.xbmc.client.v4.Player.getActivePlayers(AppContextProvider.resolve(callback));
    }

    /**
     * Checks run newest first, so an Isengard server uses v6 and never reaches the v5 branch;
     * servers that fail both checks fall through to v4.
     */
    public static LibraryItem getItem(int playerId, Callback callback) {
        if(ConnectionManager.isVersionAtLeast(KodiVersion.API_ISENGARD)) {
            return ch.lorrolio.xbmc.client.v6.Player.getItem(playerId, AppContextProvider.resolve(callback));
        }else if(ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)){
            return ch.lorrolio.xbmc.client.v5.Player.getItem(playerId, AppContextProvider.resolve(callback));
        }
        return ch.lorrolio.xbmc.client.v4.Player.getItem(playerId, AppContextProvider.resolve(callback));
    }

    public static void open(Callback callback, int playListId, int position, boolean onlyIfNotPlaying)
            throws ConnectionException, ResponseException {
        ch.lorrolio.xbmc.client.v4.Player.open(AppContextProvider.resolve(callback), playListId, position, onlyIfNotPlaying);
    }

    public static void setAudioStream(int playerId, int idstream, Callback callback) {
        ch.lorrolio.xbmc.client.v4.Player.setAudioStream(playerId, idstream, AppContextProvider.resolve(callback));
    }


    public static void seek(int playerId, Callback callback, int newPercentageValue) {
        ch.lorrolio.xbmc.client.v4.Player.seek(playerId, AppContextProvider.resolve(callback), newPercentageValue);
    }

    /**
     * There are only two tiers: Matrix or later uses v12, and every other server, including those
     * below Frodo, uses v6.
     */
    public static void seekToMilliSeconds(int playerId, Callback callback, long newPositionInMilliSeconds) {
        if(ConnectionManager.isVersionAtLeast(KodiVersion.API_MATRIX)){
            ch.lorrolio.xbmc.client.v12.Player.seekToMilliSeconds(playerId, AppContextProvider.resolve(callback), newPositionInMilliSeconds);
        }else{
            ch.lorrolio.xbmc.client.v6.Player.seekToMilliSeconds(playerId, AppContextProvider.resolve(callback), newPositionInMilliSeconds);
        }
    }

    /**
     * Sends two requests in order: subtitles are switched on, then the stream at position is
     * selected, both through the resolved callback.
     */
    public static void setSubtitle(int playerId, int position, Callback callback) {
        ch.lorrolio.xbmc.client.v4.Player.setSubtitle(playerId, ToggleSubtitleParams.Action.ON, AppContextProvider.resolve(callback));
        ch.lorrolio.xbmc.client.v4.Player.setSubtitle(playerId, position, AppContextProvider.resolve(callback));
    }

    public static void stop(Callback callback, int activePlayerId) {
        ch.lorrolio.xbmc.client.v4.Player.stop(AppContextProvider.resolve(callback), activePlayerId);
    }

    public static void playPause(Callback callback, int activePlayerId, boolean play) throws ConnectionException, ResponseException {
        ch.lorrolio.xbmc.client.v4.Player.playPause(AppContextProvider.resolve(callback), activePlayerId, play);
    }

    /**
     * From Frodo the v5 setRepeat request is used, and below it the v4 repeat request; the same
     * repeat value is sent either way.
     */
    public static void repeat(int playerId, PlayerRepeatParams.Repeat repeat, Callback callback) {
        if(ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            ch.lorrolio.xbmc.client.v5.Player.setRepeat(playerId, repeat, AppContextProvider.resolve(callback));
        }else{
            ch.lorrolio.xbmc.client.v4.Player.repeat(playerId, repeat, AppContextProvider.resolve(callback));
        }
    }
}
