/*
 * Builds Player.* JSON-RPC requests for Kodi and sends them through the RequestHandler helpers:
 * execute with a response class returns the parsed reply, executeInBackground hands the request
 * off, and doPost followed by consumeContent posts on the calling thread. Every open variant
 * funnels into the private open, which wraps one Item in Player.Open and picks the sending path
 * from its flag. clear_add_open_song chains Playlist.Clear, Playlist.Add and Player.Open so that
 * each step follows the one before.
 */
package ch.lorrolio.xbmc.client.v4;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.model.params.PlayerGetItemParams;
import ch.lorrolio.xbmc.client.model.params.PlayerOpenParams;
import ch.lorrolio.xbmc.client.model.params.PlayerRepeatParams;
import ch.lorrolio.xbmc.client.model.params.PlayerSeekParams;
import ch.lorrolio.xbmc.client.model.params.PlaylistAddParams;
import ch.lorrolio.xbmc.client.model.params.SetAudioStreamParams;
import ch.lorrolio.xbmc.client.model.params.SetSubtitleParams;
import ch.lorrolio.xbmc.client.model.params.ToggleSubtitleParams;
import ch.lorrolio.xbmc.client.v4.player.GetActivePlayersResponse;
import ch.lorrolio.xbmc.client.v4.player.GetItemResponse;
import ch.lorrolio.xbmc.client.v4.player.UpdatePlayerResponse;

import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

/**
 * Static wrappers for the Player.* JSON-RPC methods. The open methods take executeInBackground
 * last, like the Playlist mutators: true hands the request to executeInBackground, false posts it
 * on the calling thread so that a following call (a seek) finds the item open.
 */
public class Player extends RequestHandler {

    /**
     * Asks for position, speed, party mode, repeat and shuffle state and the audio and subtitle
     * streams in one request, parsed into UpdatePlayerResponse.
     */
    public static UpdatePlayerResponse getProperties(int playerId, Callback callback) {
        return execute(callback, new JsonRPCRequest("Player.GetProperties")
                .setParams(new JsonRPCRequest.Params().setPlayerid(playerId)
                        .setProperties("time", "totaltime", "speed", "partymode", "repeat", "shuffled",
                                "audiostreams", "currentaudiostream", "subtitles", "currentsubtitle")),
                UpdatePlayerResponse.class);
    }

    public static GetActivePlayersResponse getActivePlayers(Callback callback) {
        return execute(callback, new JsonRPCRequest("Player.GetActivePlayers")
                .setParams(new JsonRPCRequest.Params()), GetActivePlayersResponse.class);
    }

    /**
     * The listed properties cover songs, movies and episodes alike, so one request serves any kind
     * of item; the parsed reply is wrapped in LibraryItem.
     */
    public static LibraryItem getItem(int playerId, Callback callback) {
        return new LibraryItem(execute(callback, new JsonRPCRequest("Player.GetItem")
                .setParams(new PlayerGetItemParams.PlayerGetItemRequest().setPlayerid(playerId)
                        .setProperties("artist", "album", "file", "genre", "director", "episode", "season",
                                "fanart", "plot", "rating", "thumbnail", "title", "track", "showtitle", "studio",
                                "imdbnumber", "tagline", "writer", "year", "tvshowid")),
                GetItemResponse.class));
    }

    /**
     * Each open variant below sets one kind of target, a file or an id, on a fresh Item and leaves
     * the others unset.
     */
    public static void openFile(Callback callback, String file, boolean executeInBackground)
            throws ConnectionException, ResponseException {
        open(callback, new PlayerOpenParams.PlayerOpenRequest.Item().setFile(file), executeInBackground);
    }

    public static void openMovie(Callback callback, int movieId, boolean executeInBackground)
            throws ConnectionException, ResponseException {
        open(callback, new PlayerOpenParams.PlayerOpenRequest.Item().setMovieid(movieId), executeInBackground);
    }

    public static void openTVShow(Callback callback, int episodeId, boolean executeInBackground)
            throws ConnectionException, ResponseException {
        open(callback, new PlayerOpenParams.PlayerOpenRequest.Item().setEpisodeid(episodeId), executeInBackground);
    }

    public static void openChannel(Callback callback, int channelId, boolean executeInBackground)
            throws ConnectionException, ResponseException {
        open(callback, new PlayerOpenParams.PlayerOpenRequest.Item().setChannelid(channelId), executeInBackground);
    }

    public static void openRecording(Callback callback, int recordingId, boolean executeInBackground)
            throws ConnectionException, ResponseException {
        open(callback, new PlayerOpenParams.PlayerOpenRequest.Item().setRecordingid(recordingId), executeInBackground);
    }

    /**
     * Opens a picture folder; slideShow false opens it as a directory, which only shows its first
     * picture.
     */
    public static void openSlideShow(Callback callback, String path, boolean recursive, boolean slideShow,
                                     boolean random) throws ConnectionException, ResponseException {
        // recursive is set in both modes; random is set only for the slide show.
        PlayerOpenParams.PlayerOpenRequest.Item item = new PlayerOpenParams.PlayerOpenRequest.Item()
                .setRecursive(recursive);
        if (slideShow) {
            item.setPath(path).setRandom(random);
        } else {
            item.setDirectory(path);
        }
        // Always posted on the calling thread, whatever the other open methods are asked.
        open(callback, item, false);
    }

    public static void open(Callback callback, int playlistId, int position, boolean executeInBackground)
            throws ConnectionException, ResponseException {
        open(callback, new PlayerOpenParams.PlayerOpenRequest.Item().setPlaylistid(playlistId).setPosition(position),
                executeInBackground);
    }

    private static void open(Callback callback, PlayerOpenParams.PlayerOpenRequest.Item item,
                             boolean executeInBackground) throws ConnectionException, ResponseException {
        JsonRPCRequest request = new JsonRPCRequest("Player.Open")
                .setParams(new PlayerOpenParams.PlayerOpenRequest().setItem(item));
        // With false the post happens on the calling thread before open returns, and its
        // exceptions reach the caller.
        if (executeInBackground) {
            executeInBackground(callback, request);
        } else {
            consumeContent(doPost(callback, request));
        }
    }

    /**
     * Replaces the playlist with the song and plays it from pos.
     */
    public static void clear_add_open_song(Callback callback, int playlistId, int songId, int pos,
                                           boolean executeInBackground) throws ConnectionException, ResponseException {
        // Clear and Add are posted on the calling thread first, so the playlist holds only the new
        // song when Player.Open starts it; with pos 0 that song plays.
        Playlist.Clear(callback, playlistId, false);
        consumeContent(doPost(callback, new JsonRPCRequest("Playlist.Add")
                .setParams(new PlaylistAddParams.AddItemParams()
                        .setItem(new PlaylistAddParams.AddItemParams.Item().setSongid(songId))
                        .setPlaylistid(playlistId))));
        // Only this last step follows executeInBackground.
        open(callback, playlistId, pos, executeInBackground);
    }

    public static void setAudioStream(int playerId, int stream, Callback callback) {
        executeInBackground(callback, new JsonRPCRequest("Player.SetAudioStream")
                .setParams(new SetAudioStreamParams.AudioStreamParams().setStream(stream).setPlayerid(playerId)));
    }

    public static void seek(int playerId, Callback callback, int percentage) {
        // percentage is sent as given, with no clamping here; for example 50 asks for the middle
        // of the item.
        executeInBackground(callback, new JsonRPCRequest("Player.Seek")
                .setParams(new PlayerSeekParams.PlayerSeekPercentageRequest()
                        .setValue(new PlayerSeekParams.PlayerSeekPercentageRequest.Value().setPercentage(percentage))
                        .setPlayerid(playerId)));
    }

    /**
     * This overload sends an action from ToggleSubtitleParams; the int overload below picks a
     * subtitle by number.
     */
    public static void setSubtitle(int playerId, ToggleSubtitleParams.Action action, Callback callback) {
        executeInBackground(callback, new JsonRPCRequest("Player.SetSubtitle")
                .setParams(new ToggleSubtitleParams.ToggleParams().setSubtitle(action).setPlayerid(playerId)));
    }

    public static void setSubtitle(int playerId, int subtitle, Callback callback) {
        executeInBackground(callback, new JsonRPCRequest("Player.SetSubtitle")
                .setParams(new SetSubtitleParams.SubtitleParams().setSubtitle(subtitle).setPlayerid(playerId)));
    }

    public static void stop(Callback callback, int playerId) {
        executeInBackground(callback, new JsonRPCRequest("Player.Stop")
                .setParams(new JsonRPCRequest.Params().setPlayerid(playerId)));
    }

    /**
     * play true plays, false pauses.
     */
    public static void playPause(Callback callback, int playerId, boolean play)
            throws ConnectionException, ResponseException {
        // Unlike stop, sent on the calling thread, so connection and response failures reach the
        // caller.
        consumeContent(doPost(callback, new JsonRPCRequest("Player.PlayPause")
                .setParams(new PlayPauseParams().setPlay(play).setPlayerid(playerId))));
    }

    /**
     * The pre-Frodo name of Player.SetRepeat.
     */
    public static void repeat(int playerId, PlayerRepeatParams.Repeat repeat, Callback callback) {
        executeInBackground(callback, new JsonRPCRequest("Player.Repeat")
                .setParams(new PlayerRepeatParams.PlayerRepeatStateRequest().setState(repeat).setPlayerid(playerId)));
    }

    /**
     * Adds the play flag to the shared player params; playPause always sets it from its boolean.
     */
    public static class PlayPauseParams extends JsonRPCRequest.Params {
        private Boolean play;

        public PlayPauseParams setPlay(Boolean play) {
            this.play = play;
            return this;
        }
    }
}
