/*
 * Drives a remote media player over JSON-RPC and keeps a local picture of its playback state for
 * the rest of the app. Commands such as play, pause, seek and open movie call the static Player
 * and Playlist helpers against the current host, and most of them first make sure a notification
 * reader is running. That reader opens a socket to the host's notification port, parses a stream
 * of JSON objects, drops repeats, and dispatches on "method" to the handle methods. Those methods
 * update the static playing and active flags and the Status object, and forward changes to the
 * OnAudioChangeListener or the EventBus. refreshPlayerStatus polls active players and their
 * properties, runs at most once per 2 seconds, and schedules one trailing run on a main-looper
 * Handler. The flags and Status are read and written from caller threads, executor tasks and the
 * reader thread.
 */
package ch.lorrolio.xbmc.client;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.model.params.PlayerRepeatParams;
import ch.lorrolio.xbmc.client.v4.notifications.input.OnInputRequested;
import ch.lorrolio.xbmc.client.v4.notifications.player.OnPause;
import ch.lorrolio.xbmc.client.v4.notifications.player.OnPlay;
import ch.lorrolio.xbmc.client.v4.notifications.player.OnPropertyChanged;
import ch.lorrolio.xbmc.client.v4.notifications.player.OnStop;
import ch.lorrolio.xbmc.client.v4.player.GetActivePlayersResponse;
import ch.lorrolio.xbmc.client.v4.player.UpdatePlayerResponse;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.persistence.db.DB;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import app.core.AppExecutors;
import app.core.ConnectionManager;
import o3.ConnectionException;
import o3.ResponseException;
import app.dashboard.LibraryCache;
import app.media.MediaItem;
import app.model.Song2;
import http.HttpClients;
import app.service.ServiceLocator;
import de.greenrobot.event.EventBus;
import app.playback.sink.StreamInfo;
import app.context.AppContextProvider;
import rpc.KodiRpcClient;
import app.util.ExecutorUtils;
import app.util.FileNameUtils;
import app.util.Settings2;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class XBMCController implements IXBMCController
{
   /**
    * Null until setVersion is called, in which case getVersion reports API_FRODO.
    */
   private static Version version = null;
   /**
    * True while a notification reader is believed to exist. startNotificationThread sets it.
    * stopNotificationThread and restartNotificationThread clear it, and a reader clears it on exit
    * only if it is still the newest one.
    */
   private static boolean isNotificationThreadRunning = false;
   /**
    * "Playing" flags mean the player reported a speed above zero. The "active" flags below mean a
    * player of that kind exists. isPlaying needs both of a pair, so a paused song is active but
    * not playing.
    */
   private static boolean isMusicPlaying = false;
   private static boolean isVideoPlaying = false;
   private static boolean isAudioActive = false;
   private static boolean isVideoActive = false;
   private static boolean isPictureActive = false;
   /**
    * Bumped by every reader as it starts. Each reader keeps its own copy and leaves its loop as
    * soon as this moves on, so only the newest reader dispatches notifications.
    */
   private static int socketCounter = 0;
   /**
    * The socket of the newest reader. Each run replaces it, and stopNotificationThread and
    * restartNotificationThread close it and set it to null.
    */
   private Socket NOTIFICATION_SOCKET;
   /**
    * Text and arrival time, in epoch milliseconds, of the last processed notification. The reader
    * uses them to skip an identical notification that arrives within 2000 ms.
    */
   private static class LastNotification {
      public static String notification = null;
      public static long time = 0;
   }

   /**
    * Created eagerly when the class loads, so getInstance always returns this same object.
    */
   private static final XBMCController instance = new XBMCController();
   /**
    * Epoch milliseconds of the last refresh that actually queried the player. It drives the
    * 2-second throttle in refreshPlayerStatus.
    */
   private long lastRefresh = 0;
   /**
    * Counts consecutive refreshes that found neither audio nor video active. Any refresh with an
    * active player resets it to 0.
    */
   private int stopStatusCount = 0;

   /**
    * May be null. Every call site checks it before use.
    */
   private OnAudioChangeListener onAudioChangeListener;

   /**
    * Set while a reader is setting up its socket, so repeated startNotificationThread calls return
    * at once instead of opening more sockets. It is cleared once the JSON reader exists, and again
    * in the reader's finally block.
    */
   private boolean notificationThreadInitializing = false;
   
   /**
    * Returns a Song2 carrying only the id, or null for ids of zero or below. For example, an
    * OnStop with no usable id leaves itemId at 0, so the listener receives null.
    */
   private Song2 buildSong(int itemId) {		
		if (itemId > 0) {
			Song2 result = new Song2();
			result.setItemId(itemId);
			return result;
		}
		return null;
	}

   public static synchronized IXBMCController getInstance ()
   {
      return instance;
   }

   public static Version getVersion ()
   {
      return version == null ? KodiVersion.API_FRODO : version;
   }

   /**
    * Runs on the reader thread after a library scan. It only schedules work when the local song
    * table reports missing songs. The fetch then runs on the executor so the socket loop is not
    * blocked.
    */
   private void handleNotification_AudioLibrary_OnScanFinished ()
   {
      int missingSongsCount = DB.getSongDao().getMissingSongCount();
      if (missingSongsCount > 0) {
         ExecutorUtils.execute(() -> {
            try {
               AudioLibrary.GetMissingSongs(AppContextProvider.getConnection(), missingSongsCount);
            } catch (ConnectionException | ResponseException e) {
               //Ignore
            }
            // Runs after the try block, so the cache reloads even when fetching the missing songs
            // failed.
            LibraryCache.getInstance().loadLibrary(true);
         });
      }
   }

   private void handleNotification_Input_Finished ()
   {
      EventBus.getDefault().post(new Events.HideKeyboardEvent());
   }

   /**
    * Only an input request of type "keyboard" shows the keyboard. A parse failure or a null
    * anywhere in the params chain is swallowed, and nothing is posted.
    */
   private void handleNotification_Input_Requested (Gson gson, JsonElement responseElement)
   {
      try {
         OnInputRequested result = gson.fromJson(responseElement, OnInputRequested.class);
         OnInputRequested.Params onInputRequestedParams = result.getParams();
         OnInputRequested.Data inputData = onInputRequestedParams.getData();
         String type = inputData.getType();
         if ("keyboard".equals(type)) {
            EventBus.getDefault().post(new Events.ShowKeyboardEvent());
         }
      } catch (Throwable t) {
         // Ignore
      }
   }

   /**
    * All three type branches refresh the status and report a pause. They differ only in what they
    * log. A null type throws inside the outer try, so that notification is only logged as an
    * exception.
    */
   private void handleNotification_Player_OnPause (Gson gson, JsonElement responseElement)
   {
      try {
         OnPause result = gson.fromJson(responseElement,
            OnPause.class);
         OnPause.Params onPauseParams = result.getParams();
         OnPause.Data onPauseData = onPauseParams.getData();
         OnPause.Item onPauseItem = onPauseData.getItem();
         String type = onPauseItem.getType();
         if (type.equals("song") || type.equals("movie") || type.equals("episode")) {
            // A missing id or player id only skips this log line, because the NullPointerException
            // is caught here.
            try {
               Log.d("MusicPumpXBMC", "OnPause: item: " + onPauseItem.getId().intValue() + ", type: " + type + ", player: " + onPauseParams.getData().getPlayer().getPlayerid().intValue());
            } catch (NullPointerException npe) {
               // ignore
            }
            refreshPlayerStatus();
            if (onAudioChangeListener != null) {
               onAudioChangeListener.onSongPause();
            }
         } else if (type.equals("unknown")) {
            Log.d("MusicPumpXBMC", "OnPause: type: " + type + ", player: " + onPauseParams.getData().getPlayer().getPlayerid().intValue());
            refreshPlayerStatus();
            if (onAudioChangeListener != null) {
               onAudioChangeListener.onSongPause();
            }
         } else {
            refreshPlayerStatus();
            if (onAudioChangeListener != null) {
               onAudioChangeListener.onSongPause();
            }
         }
      } catch (Throwable e) {
         Log.e("MusicPumpXBMC", "Exception in handleNotification_Player_OnPause: " + e.getMessage());
      }
   }

   /**
    * A song is resolved at once from the local song table, and any other type is resolved by
    * asking the player 2 seconds later. In both cases a background refresh follows, so the status
    * reflects the new item.
    */
   private void handleNotification_Player_OnPlay (Gson gson, JsonElement responseElement)
   {
      try {
         OnPlay result = gson.fromJson(responseElement,
            OnPlay.class);

         OnPlay.Params resultParams = result.getParams();
         OnPlay.Data playParams = resultParams.getData();
         OnPlay.Item itemParams = playParams.getItem();
         
         final String type = itemParams.getType();
         
         if (type.equals("song")) {
            try {
               int itemId = resultParams.getData().getItem().getId();
               MediaItem item = DB.getSongDao().getSong(itemId);
               // A song id unknown to the local table still produces an item carrying its type and
               // id, so the listener always gets a non-null item on this path.
               if (item == null) {
                  item = new LibraryItem();
                  ((LibraryItem)item).setType(type);
                  ((LibraryItem)item).setId(itemId);
               }
               Log.d("MusicPumpXBMC", "OnPlay: item: " + itemId + ", type: " + type + ", player: " + result.getParams().getData().getPlayer().getPlayerid().intValue());
               if (onAudioChangeListener != null) {
                  onAudioChangeListener.onSongPlay(item);
               }
            } catch (NullPointerException npe) {
               // Reached when the id or a link in the data chain is null, for instance when
               // unboxing a missing id. The fallback item carries the file base name of the title
               // instead of an id.
               Log.d("MusicPumpXBMC", "OnPlay NullPointer: " + npe.getMessage(), npe);
               // ignore
               try {
                  LibraryItem item = new LibraryItem();
                  item.setType(type);
                  item.setTitle(FileNameUtils.getBaseName(
                     resultParams.getData().getItem().getTitle()));
                  if (onAudioChangeListener != null) {
                     onAudioChangeListener.onSongPlay(item);
                  }
               } catch (NullPointerException unused) {
               }
            }

            // The flags are set inside the task, before the 2-second sleep. The refresh that
            // follows then confirms or clears them from the player's own properties.
            ExecutorUtils.execute(() -> {
               isMusicPlaying = true;
               isAudioActive = true;
               try {
                  Thread.sleep(2000);
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }
               refreshPlayerStatus();
            });
         } else {
            // For non-song items the player itself is asked which item is loaded. Repeat is forced
            // off on that player, then the status is refreshed. If that refresh is throttled, item
            // length comes from the last refresh that completed, not from the new item.
            ExecutorUtils.execute(() -> {
               try {
                  try {
                     Thread.sleep(2000);
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                  }
                  int playerId = result.getParams().getData().getPlayer().getPlayerid();
                  LibraryItem item = Player.getItem(playerId, AppContextProvider.getHost());
                  Log.d("MusicPumpXBMC", "OnPlay: item: " + item.getId() + ", type: " + item.getType() + ", player: " + playerId);
                  Player.repeat(playerId, PlayerRepeatParams.Repeat.OFF, AppContextProvider.getHost());
                  refreshPlayerStatus();
                  item.setLength(status.length);
                  if (onAudioChangeListener != null) {
                     onAudioChangeListener.onSongPlay(item);
                  }
               } catch (Throwable t) {
                  // ignore
               }
            });
         }
      } catch (Throwable e) {
         Log.e("MusicPumpXBMC", "Exception in handleNotification_Player_OnPlay: " + e.getMessage());
      }
   }

   /**
    * Mirrors repeat and shuffle changes into Status and into the default SharedPreferences under
    * the settings keys. This keeps the app's settings in step with changes made elsewhere.
    */
   private void handleNotification_Player_OnPropertyChanged (Gson gson, JsonElement responseElement)
   {
      OnPropertyChanged result = gson.fromJson(responseElement,
         OnPropertyChanged.class);
      OnPropertyChanged.Params resultPropertyChanged = result.getParams();
      OnPropertyChanged.Data dataPropertyChanged = resultPropertyChanged.getData();

      if (dataPropertyChanged != null && dataPropertyChanged.getProperty() != null) {
         String repeat = dataPropertyChanged.getProperty().getRepeat();

         if (!TextUtils.isEmpty(repeat)) {
            status.repeat = repeat;

            String repeatKey = null;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(KodiApp.getAppContext()).edit();
            // Matching ignores case, so "All" maps to REPEAT_ALL. A value outside off, one and all
            // still updates status.repeat but leaves the stored preference unchanged.
            if ("off".equalsIgnoreCase(repeat)) {
               repeatKey = "REPEAT_OFF";
            } else if ("one".equalsIgnoreCase(repeat)) {
               repeatKey = "REPEAT_ONE";
            } else if ("all".equalsIgnoreCase(repeat)) {
               repeatKey = "REPEAT_ALL";
            }
            if (repeatKey != null) {
               editor.putString("settings_repeat", repeatKey);
               Settings2.applyChanges(editor);
            }
         }

         // Null means the notification did not carry a shuffle change, so the shuffle state is
         // left as it was.
         Boolean shuffled = dataPropertyChanged.getProperty().getShuffled();

         if (shuffled != null) {
            status.shuffled = shuffled;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(KodiApp.getAppContext()).edit();
            editor.putBoolean("settings_shuffle_mode", status.shuffled);
            Settings2.applyChanges(editor);
         }
      }
   }

   /**
    * The refresh runs 1 second after the seek on the executor, so the reader thread is not blocked
    * and the player reports the new position.
    */
   private void handleNotification_Player_OnSeek ()
   {
      ExecutorUtils.execute(() -> {
         try {
            Thread.sleep(1000);
            refreshPlayerStatus();
         } catch (Throwable e) {
            Log.e("MusicPumpXBMC", "Exception in handleNotification_Player_OnSeek: " + e.getMessage());
         }
      });
   }

   /**
    * Position and length are zeroed first, with a fresh lastUpdate, so getCurrentPosition returns
    * 0 at once. When music was flagged as playing, the stop data decides between complete and
    * stop. Otherwise the status is refreshed and a plain stop is reported.
    */
   private void handleNotification_Player_OnStop (Gson gson, JsonElement responseElement)
   {
      try {
         status.length = 0;
         status.position = 0;
         status.lastUpdate = java.lang.System.currentTimeMillis();
         if (isMusicPlaying) {
            OnStop result = gson.fromJson(responseElement,
               OnStop.class);
            final OnStop.Data stopData = result.getParams().getData();
            if (stopData != null) {
               String type = stopData.getItem().getType();
               // Stays 0 for types other than song and unknown, and for a missing id. buildSong
               // then turns it into null.
               int itemId = 0;
               
               if (type.equals("song")) {
                  if (stopData.getItem() != null && stopData.getItem().getId() != null) {
                     itemId = stopData.getItem().getId();
                     Log.d("MusicPumpXBMC", "OnStop: item: " + itemId + ", type: " + type);
                  } else {
                     Log.d("MusicPumpXBMC", "OnStop: item: " + "<unknown itemId>" + ", type: " + type);
                  }
               } else if (type.equals("unknown")) {
                  if (stopData.getItem() != null && stopData.getItem().getId() != null) {
                     itemId = stopData.getItem().getId();
                     Log.d("MusicPumpXBMC", "OnStop: item: " + itemId + ", type: " + type);
                  }
               }
               
               // getEnd is a Boolean, so a null value counts as "not ended" and is reported as a
               // stop rather than a completion.
               if (stopData.getEnd() != null && stopData.getEnd()) {
                  Log.d("MusicPumpXBMC", "song ended");
                  if (onAudioChangeListener != null) {
                     onAudioChangeListener.onSongComplete(buildSong(itemId));
                  }
               } else {
                  if (onAudioChangeListener != null) {
                     if (itemId > 0) {
                        Song2 item = new Song2();
                        item.setItemId(itemId);
                        onAudioChangeListener.onSongStop(item);
                     } else {
                        onAudioChangeListener.onSongStop(null);
                     }
                  }
               }
            } else {
               // Stop data absent while music was playing is reported as a completion with a null
               // song.
               Log.d("MusicPumpXBMC", "OnStop (play next)");
               if (onAudioChangeListener != null) {
                  onAudioChangeListener.onSongComplete(null);
               }
            }
         } else {
            refreshPlayerStatus();
            if (onAudioChangeListener != null) {
               onAudioChangeListener.onSongStop(null);
            }
         }
      } catch (Throwable e) {
         Log.e("MusicPumpXBMC", "Exception in handleNotification_Player_OnStop: " + e.getMessage());
      }
   }

   private void handleNotification_Playlist_Changed ()
   {
      EventBus.getDefault().post(new Events.PlayQueueChangedEvent());
   }

   /**
    * Reports that the remote application quit. A listener exception is logged here instead of
    * reaching the reader loop.
    */
   private void handleNotification_System_OnQuit ()
   {
      try {
         if (onAudioChangeListener != null) {
            onAudioChangeListener.onExitXBMC();
         }
      } catch (Throwable e) {
         Log.e("MusicPumpXBMC", "Exception in handleNotification_System_OnQuit: " + e.getMessage());
      }
   }

   /**
    * Returns milliseconds, treating status.position as whole seconds. While playing it
    * extrapolates from the last refresh: a position of 30 with lastUpdate 1500 ms ago gives 30000
    * + 1500 = 31500. Calling isPlaying here may also schedule a refresh.
    */
   @Override
   public int getCurrentPosition ()
   {
      if (isPlaying()) {
         long currentTime = java.lang.System.currentTimeMillis();
         // lastUpdate is stamped when a refresh starts, before its network calls, so the
         // extrapolation also counts the time those calls took.
         int delta = (int) (currentTime - status.lastUpdate);
         return status.position * 1000 + delta;
      } else {
         return status.position * 1000;
      }
   }

   /**
    * Builds a snapshot of the stream fields stored by the last full refresh. The lists are null
    * until a refresh has copied them.
    */
   @Override
   public StreamInfo getVideoInfo ()
   {
      StreamInfo result = new StreamInfo();
      result.setAudioStreams(status.audiostreams);
      result.setCurrentAudioStream(status.currentaudiostream);
      result.setSubtitles(status.subtitles);
      result.setCurrentSubtitle(status.currentsubtitle);
      return result;
   }

   /**
    * Reflects the party mode value from the last full refresh only. It is false before any
    * refresh.
    */
   @Override
   public boolean isPartyModeOn ()
   {
      return status.partymode;
   }

   /**
    * Has a side effect: if the status is older than 5000 ms, a refresh is queued on the background
    * executor. The current flags are returned without waiting, so the answer can lag one refresh
    * behind.
    */
   @Override
   public boolean isPlaying ()
   {
      long currentTime = java.lang.System.currentTimeMillis();
      if ((currentTime - status.lastUpdate) > 5000) {
         AppExecutors.getBackgroundExecutor().execute(this::refreshPlayerStatus);
      }
      // && binds tighter than ||, so this is true when music is playing on an active audio player
      // or video is playing on an active video player.
      return isMusicPlaying && isAudioActive || isVideoPlaying && isVideoActive;
   }

   /**
    * Picks a player by priority: audio id 0, then video id 1, then picture id 2. When none is
    * active, no request is sent. Connection and response failures are both rethrown as a
    * ResponseException carrying only the message.
    */
   @Override
   public void pause () throws ResponseException
   {
      Log.d("MusicPumpXBMC", "XBMCController.pause");
      // Called before the command so that the notification triggered by the command is received.
      // When a reader already runs for the same host, it also schedules a refresh 2 seconds later.
      startNotificationThread();
      try {
         if (isAudioActive) {
            Player.playPause(AppContextProvider.getHost(), 0, false);
         } else if (isVideoActive) {
            Player.playPause(AppContextProvider.getHost(), 1, false);
         } else if (isPictureActive) {
            Player.playPause(AppContextProvider.getHost(), 2, false);
         }
      } catch (ConnectionException | ResponseException e) {
         Log.e("MusicPumpXBMC", "Error pausing playback: " + e.getMessage(), e);
         throw new ResponseException(e.getMessage());
      }
   }

   /**
    * A null item or null item id returns silently without any request. ConnectionException becomes
    * a ResponseException, while a ResponseException from the player is logged and rethrown
    * unchanged.
    */
   @Override
   public void play (Song2 item, boolean shuffled) throws ResponseException
   {
      if (item == null || item.getItemId() == null) {
         return;
      }
      Log.d("MusicPumpXBMC", "XBMCController.play");
      startNotificationThread();
      try {
         // When party mode is on, the PartyMode(music) builtin is sent through the DEFAULT service
         // before the song is queued.
         if (isPartyModeOn()) {
            ((KodiRpcClient) ServiceLocator.getInstance().getService("DEFAULT")).executeBuiltin(KodiApp.getAppContext(), "PlayerControl(PartyMode(music))");
         }
         Player.clear_add_open_song(AppContextProvider.getHost(), 0, item.getItemId(), 0, shuffled);
      }
      catch (ConnectionException connectionEx)
      {
         Log.d("MusicPumpXBMC", "XBMCController.play Playback failed");
         throw new ResponseException(connectionEx.getMessage());
      }
      catch (ResponseException re)
      {
         Log.d("MusicPumpXBMC", "XBMCController.play Playback failed");
         throw re;
      }
   }

   /**
    * Stops the audio player first when one is active, then clears playlist 1 and opens the
    * episode. Failures are only printed, so the caller gets no signal that playback did not start.
    */
   @Override
   public void playEpisode (int episodeId)
   {
      Log.d("MusicPumpXBMC", "XBMCController.playEpisode");
      startNotificationThread();
      try {
         if (isAudioActive) {
            Player.stop(AppContextProvider.getHost(), 0);
         }
         Playlist.Clear(AppContextProvider.getHost(), 1, false);
         Player.openTVShow(AppContextProvider.getHost(), episodeId, true);
      } catch (ConnectionException e) {
         e.printStackTrace();
      } catch (ResponseException e) {
         e.printStackTrace();
      }
   }

   /**
    * Same sequence as playEpisode, but opens a movie. Errors are likewise only printed.
    */
   @Override
   public void playMovie (int movieId)
   {
      Log.d("MusicPumpXBMC", "XBMCController.playMovie");
      startNotificationThread();
      try {
         if (isAudioActive) {
            Player.stop(AppContextProvider.getHost(), 0);
         }
         Playlist.Clear(AppContextProvider.getHost(), 1, false);
         Player.openMovie(AppContextProvider.getHost(), movieId, true);
      } catch (ConnectionException e) {
         e.printStackTrace();
      } catch (ResponseException e) {
         e.printStackTrace();
      }
   }

   /**
    * A null path returns before the reader is started. The directory is opened as a slideshow with
    * the caller's shuffle flag.
    */
   @Override
   public void playPictureDirectory (String path, boolean shuffled)
   {
      Log.d("MusicPumpXBMC", "XBMCController.playPictureDirectory");
      if (path == null) {
         return;
      }
      startNotificationThread();
      try {
         Player.openSlideShow(AppContextProvider.getHost(), path, false, true, shuffled);
      } catch (ConnectionException e) {
         e.printStackTrace();
      } catch (ResponseException e) {
         e.printStackTrace();
      }
   }

   /**
    * Opens the recording directly. It neither stops audio, clears a playlist nor starts the
    * notification reader. Errors are only printed.
    */
   @Override
   public void playRecording (int recordingId)
   {
      try {
         Player.openRecording(AppContextProvider.getHost(), recordingId, true);
      } catch (ConnectionException e) {
         e.printStackTrace();
      } catch (ResponseException e) {
         e.printStackTrace();
      }
   }

   /**
    * Clears playlists 1, 0 and 2 in that order, then adds the URL to the requested playlist and
    * opens it. A null URL returns before any request.
    */
   @Override
   public void playUrl (String url, int playlist, boolean shuffled)
   {
      Log.d("MusicPumpXBMC", "XBMCController.playUrl");
      if (url == null) {
         return;
      }
      startNotificationThread();
      try {
         Playlist.Clear(AppContextProvider.getHost(),
            new int[] { 1, 0, 2 }, false);
         Playlist.AddSongUrl(AppContextProvider.getHost(), playlist, url, false);
         Player.open(AppContextProvider.getHost(), playlist, shuffled);
      } catch (ConnectionException e) {
         e.printStackTrace();
      } catch (ResponseException e) {
         e.printStackTrace();
      }
   }

   /**
    * Throttled and debounced. For example, a real refresh runs at t=0. A call at t=500 posts
    * delayedRefresh for t=2500, and a call at t=1500 removes it and reposts it for t=3500. At
    * t=3500 lastRefresh+2000=2000 is past, so the refresh runs for real.
    */
   @Override
   public void refreshPlayerStatus ()
   {
      long now = java.lang.System.currentTimeMillis();
      if (lastRefresh + 2000 > now) {
         handler.removeCallbacks(delayedRefresh);
         handler.postDelayed(delayedRefresh, 2000);
         return;
      }
      // Any pending delayed run is dropped, because this call performs the refresh now.
      handler.removeCallbacks(delayedRefresh);
      lastRefresh = now;
      status.lastUpdate = now;

      try {
         int activePlayerId = 0;
         JsonRPCResponse<List<GetActivePlayersResponse.Result>> activePlayersResponse;
         JsonRPCResponse<UpdatePlayerResponse.Result> updatePlayerResponse = null;
         activePlayersResponse = Player.getActivePlayers(AppContextProvider.getHost());
         if (!activePlayersResponse.getResult().isEmpty()) {
            List<GetActivePlayersResponse.Result> activePlayers = activePlayersResponse.getResult();
            // Each of the three loops finds the first player of its kind. The else branches clear
            // the audio or video flags when other players come before a match. activePlayerId is
            // overwritten by each later match, so with audio 0 and video 1 active it ends up as 1.
            for (GetActivePlayersResponse.Result player : activePlayers) {
               if (player.getType().equalsIgnoreCase("audio")) {
                  isAudioActive = true;
                  activePlayerId = player.getPlayerid();
                  break;
               } else {
                  isAudioActive = false;
                  isMusicPlaying = false;
               }
            }
            for (GetActivePlayersResponse.Result player : activePlayers) {
               if (player.getType().equalsIgnoreCase("video")) {
                  isVideoActive = true;
                  activePlayerId = player.getPlayerid();
                  break;
               } else {
                  isVideoActive = false;
               }
            }
            // Unlike the two loops above, this loop only ever sets isPictureActive. It is cleared
            // only in the no-players branch below.
            for (GetActivePlayersResponse.Result player : activePlayers) {
               if (player.getType().equalsIgnoreCase("picture")) {
                  isPictureActive = true;
                  activePlayerId = player.getPlayerid();
                  break;
               }
            }
         } else {
            // last chance: check music & video player
            isAudioActive = false;
            // No player is listed, so every flag is cleared. When Settings2.isFeatureEnabled() is
            // true, the audio and video players are then probed directly by id.
            isMusicPlaying = false;
            isVideoActive = false;
            isVideoPlaying = false;
            isPictureActive = false;
            if (Settings2.isFeatureEnabled()) {
               try {
                  updatePlayerResponse = Player.getProperties(0, AppContextProvider.getHost());
                  if (updatePlayerResponse.getResult() != null) {
                     // A total time of 0 means nothing is loaded on that player. Otherwise a time
                     // above 0 marks the player active, and a speed above 0 marks it playing.
                     if (updatePlayerResponse.getResult().getTotaltime() != null
                        && updatePlayerResponse.getResult().getTotaltime().toMillis() == 0) {
                        isAudioActive = false;
                        isMusicPlaying = false;
                     } else {
                        isAudioActive = updatePlayerResponse.getResult().getTime().toMillis() > 0;
                        isMusicPlaying = updatePlayerResponse.getResult().getSpeed() > 0;
                     }
                  }
               } catch (Throwable t) { // dont care
                  Log.d("MusicPumpXBMC", t.getMessage(), t);
                  updatePlayerResponse = null;
               }
               // The video player is probed only when the audio probe failed or found no audio.
               if (updatePlayerResponse == null || !isAudioActive) {
                  try {
                     updatePlayerResponse = Player.getProperties(1,
                        AppContextProvider.getHost());
                     if (updatePlayerResponse.getResult() != null) {
                        if (updatePlayerResponse.getResult().getTotaltime() != null
                           && updatePlayerResponse.getResult().getTotaltime().toMillis() == 0) {
                           isVideoActive = false;
                           isVideoPlaying = false;
                        } else {
                           isVideoActive = updatePlayerResponse.getResult().getTime().toMillis() > 0;
                           if (isVideoActive) {
                              // Only the video probe changes the id. An active audio probe relies
                              // on the default of 0.
                              activePlayerId = 1;
                           }
                           isVideoPlaying = updatePlayerResponse.getResult().getSpeed() > 0;
                        }
                     }
                  } catch (Throwable t) { // dont care
                     Log.d("MusicPumpXBMC", t.getMessage(), t);
                     updatePlayerResponse = null;
                  }
               }
            }
         }

         status.activePlayer = activePlayerId;
         
         // Neither kind is active. After more than three such refreshes in a row, a stop is
         // reported on every one of them until a player becomes active again. Before that, a stop
         // is reported only when the current item is null or a LibraryItem and the connection
         // reports it is not connected.
         if (!isAudioActive && !isVideoActive) {
            isMusicPlaying = false;
            isVideoPlaying = false;
            stopStatusCount++;
            //check if active status
            if (stopStatusCount > 3) {
               if (onAudioChangeListener != null) {
                  onAudioChangeListener.onSongStop(null);
               }
            } else {
               final MediaItem currentMedia = AppContextProvider.getPlaybackManager().getCurrentItem();
               if (currentMedia == null || currentMedia instanceof LibraryItem) {
                  if (!AppContextProvider.getConnection().isConnected()) {
                     if (onAudioChangeListener != null) {
                        onAudioChangeListener.onSongStop(null);
                     }
                  }
               }
            }

         } else {
            // Reuses the probe's response when there was one, saving a second getProperties call
            // for the same player.
            stopStatusCount = 0;
            if (updatePlayerResponse == null) {
               Log.d("MusicPumpXBMC", "Player.getProperties for playerId " + activePlayerId);
               updatePlayerResponse = Player.getProperties(activePlayerId,
                  AppContextProvider.getHost());
            }
            if (updatePlayerResponse != null && updatePlayerResponse.getResult() != null) {
               UpdatePlayerResponse.Time time = updatePlayerResponse.getResult().getTime();
               // Whatever unit getTime().toMillis() yields is stored unchanged. getCurrentPosition
               // and seekTo treat it as seconds.
               status.position = time.toMillis();
               UpdatePlayerResponse.Totaltime totalTime = updatePlayerResponse.getResult().getTotaltime();
               status.length = totalTime.toMillis();
               status.partymode = updatePlayerResponse.getResult().isPartymode();
               status.audiostreams = updatePlayerResponse.getResult().getAudiostreams();
               status.currentaudiostream = updatePlayerResponse.getResult().getCurrentaudiostream();
               status.subtitles = updatePlayerResponse.getResult().getSubtitles();
               status.currentsubtitle = updatePlayerResponse.getResult().getCurrentsubtitle();
               status.repeat = updatePlayerResponse.getResult().getRepeat();
               status.shuffled = updatePlayerResponse.getResult().isShuffled();
               Log.d("MusicPumpXBMC",
                  "Update player status, length=" + status.length + " , position="
                     + status.position + ", audiostreams=" + status.audiostreams.size());
               // Speed applies to the chosen player, so only the playing flag of the active kind
               // can become true. A speed of 0 or below clears both flags.
               if (updatePlayerResponse.getResult().getSpeed() > 0) {
                  isMusicPlaying = isAudioActive;
                  isVideoPlaying = isVideoActive;
               } else {
                  isMusicPlaying = false;
                  isVideoPlaying = false;
               }

            }

            if (isAudioActive || isVideoActive) {
               LibraryItem item;
               // If fetching the item fails, JSONRPC.version is called once and the fetch is
               // retried. A second failure goes to the outer catch, which reports a stop.
               try {
                  item = Player.getItem(activePlayerId, AppContextProvider.getHost());
               } catch (Throwable t) {
                  JSONRPC.version(AppContextProvider.getHost());
                  item = Player.getItem(activePlayerId, AppContextProvider.getHost());
               }
               // Songs are matched against the local table. A stored duration of 0 is filled in as
               // length × 1000.0, so a length of 245 becomes 245000.0.
               if ("song".equals(item.getType()) && item.getId() != null) {
                  Song2 song = DB.getSongDao().getSong(
                     item.getId().longValue());
                  if (song != null && song.getDurationMillis().doubleValue() == 0.0) {
                     song.setDurationMillis(status.length * 1000.0);
                  }
                  // The local song is preferred when it exists with a positive id. Otherwise the
                  // player's item is sent with the current length. Pause or play follows the
                  // playing flags set above.
                  if (!isMusicPlaying && !isVideoPlaying) {
                     if (onAudioChangeListener != null) {
                        if (song != null && song.getItemId() > 0) {
                           onAudioChangeListener.onSongPause(song);
                        } else {
                           item.setLength(status.length);
                           onAudioChangeListener.onSongPause(item);
                        }
                     }
                  } else {
                     if (song != null && song.getItemId() > 0) {
                        if (onAudioChangeListener != null) {
                           onAudioChangeListener.onSongPlay(song);
                        }
                     } else {
                        if (onAudioChangeListener != null) {
                           item.setLength(status.length);
                           onAudioChangeListener.onSongPlay(item);
                        }
                     }
                  }
               } else {
                  if (onAudioChangeListener != null) {
                     item.setLength(status.length);
                     if (!isMusicPlaying && !isVideoPlaying) {
                        onAudioChangeListener.onSongPause(item);
                     } else {
                        onAudioChangeListener.onSongPlay(item);
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
         Log.e("MusicPumpXBMC", "Error refreshing player status: " + e.getMessage(), e);
         // try to report that on stop
         if (onAudioChangeListener != null) {
            onAudioChangeListener.onSongStop(null);
         }
         isAudioActive = false;
         isMusicPlaying = false;

         isVideoActive = false;
         isVideoPlaying = false;
      }
   }
   
   /**
    * Posted on the main-looper handler, but it hands the refresh to the executor, so the network
    * calls never run on the main thread.
    */
   private final Runnable delayedRefresh = () -> ExecutorUtils.execute(this::refreshPlayerStatus);

   /**
    * Any failure is logged and rethrown as a ResponseException carrying only the original message.
    */
   @Override
   public void resume () throws ResponseException
   {
      Log.d("MusicPumpXBMC", "XBMCController.resume");
      startNotificationThread();
      try {
         // Same audio, video, picture priority as pause(), asking the player to play.
         if (isAudioActive) {
            Player.playPause(AppContextProvider.getHost(), 0, true);
         } else if (isVideoActive) {
            Player.playPause(AppContextProvider.getHost(), 1, true);
         } else if (isPictureActive) {
            Player.playPause(AppContextProvider.getHost(), 2, true);
         }
      }
      catch (ConnectionException | ResponseException e)
      {
         Log.e("MusicPumpXBMC", "Error resuming playback: " + e.getMessage(), e);
         throw new ResponseException(e.getMessage());
      }
   }

   /**
    * Opens the episode, waits 1 second, then seeks status.activePlayer to the given progress. That
    * id is whatever the last completed refresh stored, so it can still name the previous player.
    */
   @Override
   public void resumeEpisode (int episodeId, int progress)
   {
      Log.d("MusicPumpXBMC", "XBMCController.playEpisode");
      startNotificationThread();
      try {
         if (isAudioActive) {
            Player.stop(AppContextProvider.getHost(), 0);
         }
         Playlist.Clear(AppContextProvider.getHost(), 1, false);
         Player.openTVShow(AppContextProvider.getHost(), episodeId, false);
         Thread.sleep(1000);
         Player.seek(status.activePlayer, AppContextProvider.getHost(), progress);
      } catch (ConnectionException | ResponseException | InterruptedException e) {
         e.printStackTrace();
      }
   }

   /**
    * Same open, wait and seek sequence as resumeEpisode, but for a movie.
    */
   @Override
   public void resumeMovie (int movieId, int progress)
   {
      Log.d("MusicPumpXBMC", "XBMCController.playMovie");
      startNotificationThread();
      try {
         if (isAudioActive) {
            Player.stop(AppContextProvider.getHost(), 0);
         }
         Playlist.Clear(AppContextProvider.getHost(), 1, false);
         Player.openMovie(AppContextProvider.getHost(), movieId, false);
         Thread.sleep(1000);
         Player.seek(this.status.activePlayer, AppContextProvider.getHost(), progress);
      } catch (ConnectionException | ResponseException | InterruptedException e) {
         e.printStackTrace();
      }
   }

   /**
    * Takes milliseconds. At API_KRYPTON or later the value is passed through unchanged. Otherwise
    * it becomes a percentage of status.length: 90000 / 10 / 300 = 30 is sent for a length of 300.
    * A length of 0 sends 0.
    */
   @Override
   public void seekTo (int position)
   {
      Log.d("MusicPumpXBMC", "XBMCController.seekTo");
      if (ConnectionManager.isVersionAtLeast(KodiVersion.API_KRYPTON)) {
         Player.seekToMilliSeconds(status.activePlayer, AppContextProvider.getHost(), position);
      } else {
         float percentage = 0;
         if (status.length != 0) {
            percentage = position / 10.0F / status.length;
         }
         Player.seek(this.status.activePlayer, AppContextProvider.getHost(), Math.round(percentage));
      }
   }

   /**
    * The version call checks that the host answers before the connection is marked connected. Any
    * reader is then closed, where the 0 argument is only logged, and a fresh one is started. A
    * failure leaves no new reader started and is only printed.
    */
   @Override
   public void setup ()
   {
      try {
         JSONRPC.version(AppContextProvider.getConnection());
         ConnectionManager.setConnected();
         stopNotificationThread(0);
         startNotificationThread();
      } catch (ConnectionException | ResponseException e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns at once while a reader is initializing. When a reader runs on a socket whose peer
    * address equals the current host's resolved address, it only schedules a refresh and keeps
    * that reader. A different host, or a null socket, falls through to start a new reader, whose
    * higher counter makes the old one quit.
    */
   @Override
   public void startNotificationThread ()
   {
      Log.i("MusicPumpXBMC", "Starting notification thread");
      if (notificationThreadInitializing) {
         Log.i("MusicPumpXBMC", "Notification thread already initializing");
         return;
      }
      notificationThreadInitializing = true;
      if (isNotificationThreadRunning) {
         Log.i("MusicPumpXBMC", "Notification thread is running");
         String host1 = null;
         if (NOTIFICATION_SOCKET != null) {
            try {
               host1 = NOTIFICATION_SOCKET.getInetAddress().getHostAddress();
               // This constructor resolves the host name, so the comparison below uses numeric
               // addresses on both sides.
               InetSocketAddress socketAddress2 = new InetSocketAddress(
                  AppContextProvider.getHost().getAddress(), AppContextProvider
                  .getHost().getPort());
               String host2 = socketAddress2.getAddress().getHostAddress();
               ExecutorUtils.execute(() -> {
                  try {
                     Thread.sleep(2000);
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                  }
                  refreshPlayerStatus();
               });
               if (host1 != null && host1.equals(host2)) {
                  notificationThreadInitializing = false;
                  return;
               }
            } catch (Throwable e) {
               e.printStackTrace();
               notificationThreadInitializing = false;
               return;
            }
         }
      }
      Log.i("MusicPumpXBMC", "Notification thread not running. Starting...");

      // Set before the task is queued, so a call arriving before the task runs sees a reader as
      // running.
      isNotificationThreadRunning = true;

      ExecutorUtils.execute(new Runnable() {
         // Per-reader state. The counter snapshot identifies this reader, forceStop ends its loop,
         // and threadSocket lets the finally block close this reader's own socket even after
         // NOTIFICATION_SOCKET has moved on.
         private int currentThreadSocketCounter;
         private boolean forceStop = false;
         private Socket threadSocket = null;

         // Loop condition. It reads the shared socket, so closing or replacing it from
         // stopNotificationThread or restartNotificationThread also ends this loop.
         private boolean isConnected ()
         {
            return NOTIFICATION_SOCKET != null
               && NOTIFICATION_SOCKET.isConnected()
               && !NOTIFICATION_SOCKET.isInputShutdown()
               && !forceStop;
         }

         // Clears the running flag before calling startNotificationThread, so that method opens a
         // new socket instead of reusing the current one.
         private synchronized void restartNotificationThread ()
         {
            isNotificationThreadRunning = false;
            // close already opened notification socket
            Log.d("MusicPumpXBMC", "Exception in notification thread: Restarting notification socket");
            try {
               if (NOTIFICATION_SOCKET != null
                  && !NOTIFICATION_SOCKET.isClosed()) {
                  NOTIFICATION_SOCKET.close();
                  NOTIFICATION_SOCKET = null;
               }
            } catch (Throwable e1) {
               Log.e("MusicPumpXBMC", "Failed to close notification socket: " + e1.getMessage());
            }
            // restart thread
            startNotificationThread();
         }

         @Override
         public void run ()
         {
            // Order matters: the counter is claimed first, the status is refreshed, the socket is
            // created, TLS when the host is secure, and published before connecting. That lets
            // stopNotificationThread close it even during the 5-second connect.
            try {
               String host = AppContextProvider.getHost()
                  .getAddress();
               int port = AppContextProvider.getHost().getNotificationPort();
               socketCounter++;
               Log.i("MusicPumpXBMC", "Starting notification thread #" + socketCounter + " for " + host + ":"
                  + port);
               currentThreadSocketCounter = socketCounter;
               notificationThreadInitializing = true;
               refreshPlayerStatus();
               forceStop = false;
               isNotificationThreadRunning = true;
               Socket socket = null;
               InetSocketAddress socketAddress = new InetSocketAddress(
                  AppContextProvider.getHost().getAddress(), AppContextProvider
                  .getHost().getNotificationPort());

               if (AppContextProvider.getHost().isSecure()) {
                  socket = HttpClients.getSocketFactory().createSocket();
               } else {
                  socket = new Socket();
               }

               threadSocket = socket;
               NOTIFICATION_SOCKET = socket;
               // A timeout of 0 makes reads block without limit. The loop wakes only on incoming
               // data, end of stream or the socket being closed.
               NOTIFICATION_SOCKET.setSoTimeout(0);
               NOTIFICATION_SOCKET.setTcpNoDelay(true);
               NOTIFICATION_SOCKET
                  .connect(socketAddress, 5000);
               Gson gson = new Gson();
               // A streaming reader over the socket, so successive JSON objects are parsed one at
               // a time from the same connection.
               JsonReader reader = new JsonReader(
                  new InputStreamReader(NOTIFICATION_SOCKET
                     .getInputStream(), StandardCharsets.UTF_8));
               notificationThreadInitializing = false;
               while (isConnected()) {
                  // A newer reader has claimed the counter, so this one stops before blocking on
                  // another read.
                  if (currentThreadSocketCounter != socketCounter) {
                     Log.d("MusicPumpXBMC", "PROCESS NOTIFICATION: duplicate notification thread detected => closing ("
                        + currentThreadSocketCounter + "/" + socketCounter + ")");
                     break;
                  }
                  try {
                     JsonElement responseElement = JsonParser
                        .parseReader(reader);
                     // A null or JsonNull result sets forceStop and ends the loop. Other
                     // non-object values are skipped and reading continues.
                     if (responseElement == null
                        || !responseElement.isJsonObject()
                        || responseElement instanceof JsonNull) {
                        if (responseElement == null
                           || (responseElement instanceof JsonNull)) {
                           forceStop = true;
                        }
                        continue;
                     }
                     // Checked again because the parse can block for a long time, during which a
                     // newer reader may have started.
                     if (currentThreadSocketCounter == socketCounter) {
                        // The re-serialised text is the comparison key for duplicate detection.
                        String notification = gson
                           .toJson(responseElement);
                        long now = java.lang.System.currentTimeMillis();
                        Log.d("MusicPumpXBMC", "PROCESS NOTIFICATION: " + "currentTime="
                           + now + " lastTime="
                           + LastNotification.time + " DIFF="
                           + (now - LastNotification.time));
                           // avoid duplicated notification
                           if ((LastNotification.time + 2000) > now
                              && LastNotification.notification != null
                              && LastNotification.notification
                              .equals(notification)) {
                              // The time is refreshed even when skipping. For example, identical
                              // text at t=0, 1500 and 3000: 1500 is skipped, and 3000 is also
                              // skipped because 1500 + 2000 > 3000.
                              Log.d("MusicPumpXBMC", "SKIP (Duplicated) NOTIFICATION : " + notification);
                              LastNotification.notification = notification;
                              LastNotification.time = now;
                              continue;
                           } else {
                              LastNotification.notification = notification;
                              LastNotification.time = now;
                              Log.d("MusicPumpXBMC", "PROCESS NOTIFICATION : " + notification);
                           }
                           JsonObject jsonObject = responseElement
                              .getAsJsonObject();
                           // Objects without a "method" member are read but not dispatched.
                           if (jsonObject.has("method")) {
                              switch(jsonObject.get("method").getAsString())
                              {
                                 case "Player.OnPause":
                                    handleNotification_Player_OnPause(gson, responseElement);
                                    break;
                                 case "Player.OnPlay":
                                    handleNotification_Player_OnPlay(gson, responseElement);
                                    break;
                                 case "Player.OnStop":
                                    handleNotification_Player_OnStop(gson, responseElement);
                                    break;
                                 case "Player.OnSeek":
                                    handleNotification_Player_OnSeek();
                                    break;
                                 case "System.OnQuit":
                                    handleNotification_System_OnQuit();
                                    break;
                                 // Adding to and removing from a playlist both post the same
                                 // queue-changed event.
                                 case "Playlist.OnAdd":
                                 case "Playlist.OnRemove":
                                    handleNotification_Playlist_Changed();
                                    break;
                                 case "Input.OnInputRequested":
                                    handleNotification_Input_Requested(gson, responseElement);
                                    break;
                                 case "Input.OnInputFinished":
                                    handleNotification_Input_Finished();
                                    break;
                                 case "AudioLibrary.OnScanFinished":
                                    handleNotification_AudioLibrary_OnScanFinished();
                                    break;
                                 case "Player.OnPropertyChanged":
                                    handleNotification_Player_OnPropertyChanged(gson, responseElement);
                                    break;
                                 default:
                                    Log.d("MusicPumpXBMC",
                                            "Notification skipped " + jsonObject
                                                    .get("method")
                                                    .getAsString());
                                    break;
                              }
                           }
                     } else {
                        Log.d("MusicPumpXBMC", "PROCESS NOTIFICATION: duplicate notification thread detected => closing ("
                           + currentThreadSocketCounter + "/" + socketCounter + ")");
                        break;
                     }
                  } catch (IllegalArgumentException sOE) {
                     restartNotificationThread();
                     break;
                  }
               }
               // Reached when the loop ends normally. The reader and this reader's socket are
               // closed before the finally block runs.
               Log.d("MusicPumpXBMC", "closing notification thread");
               reader.close();
               try {
                  if (socket != null
                     && !socket.isClosed()) {
                     socket.close();
                  }
               } catch (Throwable e1) {
                  Log.e("MusicPumpXBMC", "Failed to close notification socket: " + e1.getMessage());
               }
            } catch (Throwable e1) {
               if (e1 instanceof SocketException) {
                  Log.e("MusicPumpXBMC", "Exception in notification thread: " + e1.getMessage());
               } else if (e1 instanceof IllegalArgumentException) {
                  Log.e("MusicPumpXBMC",
                     "Exception in notification thread (IllegalArgumentException) => try to restart notification channel: "
                     + e1.getMessage());
                  // Cleared first because startNotificationThread returns at once while the
                  // initializing flag is set.
                  notificationThreadInitializing = false;
                  restartNotificationThread();
               } else {
                  Log.e("MusicPumpXBMC", "Exception in notification thread: " + e1.getMessage());
               }
            } finally {
               notificationThreadInitializing = false;
               try {
                  if (threadSocket != null && !threadSocket.isClosed()) {
                     threadSocket.close();
                  }
               } catch (Throwable e2) {
                  Log.e("MusicPumpXBMC", "Failed to close notification socket: " + e2.getMessage());
               }
               Log.d("MusicPumpXBMC", "notification thread #" + currentThreadSocketCounter + " closed");
            }
            // Only the newest reader clears the running flag, so an old reader exiting late does
            // not mark its replacement as stopped.
            if (currentThreadSocketCounter == socketCounter) {
               isNotificationThreadRunning = false;
            }

         }
      });
   }

   /**
    * Stops whichever player the last refresh marked active and zeroes position and length. It does
    * not start the notification reader.
    */
   @Override
   public void stop ()
   {
      Log.d("MusicPumpXBMC", "XBMCController.stop");
      Player.stop(AppContextProvider.getHost(), status.activePlayer);
      status.position = 0;
      status.length = 0;
      status.lastUpdate = java.lang.System.currentTimeMillis();
   }
   
   /**
    * The counter is only logged. Closing the socket ends a blocked read in the reader, which then
    * leaves its loop. Both flags are cleared even when no socket existed.
    */
   @Override
   public void stopNotificationThread (int counter)
   {
      Log.d("MusicPumpXBMC", "XBMCController.stopNotificationThread: " + counter);
      if (isNotificationThreadRunning && NOTIFICATION_SOCKET != null) {
         if (!NOTIFICATION_SOCKET.isClosed()) {
            try {
               NOTIFICATION_SOCKET.close();
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }
         NOTIFICATION_SOCKET = null;
      }
      isNotificationThreadRunning = false;
      notificationThreadInitializing = false;
   }

   private final Status status = new Status();

   /**
    * Last known player state, filled mainly by refreshPlayerStatus and the property notification.
    * length and position are in the unit the refresh copies, which other methods treat as seconds,
    * and lastUpdate is epoch milliseconds. The stream and subtitle fields are null until the first
    * full refresh.
    */
   public static class Status
   {
      public int length = 0;
      public int position = 0;
      public long lastUpdate = java.lang.System.currentTimeMillis();
      public int activePlayer = 0;
      public boolean partymode = false;
      public List<UpdatePlayerResponse.Audiostreams> audiostreams;
      public boolean shuffled = false;
      public String repeat = "off";
      public UpdatePlayerResponse.Currentaudiostream currentaudiostream;
      public List<UpdatePlayerResponse.Subtitles> subtitles;
      public UpdatePlayerResponse.Currentsubtitle currentsubtitle;
   }

   public static void setVersion (Version version)
   {
      XBMCController.version = version;
   }

   @Override
   public boolean isAudioActive ()
   {
      return isAudioActive;
   }

   @Override
   public boolean isVideoActive ()
   {
      return isVideoActive;
   }

   /**
    * Holds a single listener, and a later call replaces it. Passing null stops all callbacks.
    */
   @Override
   public void setOnAudioChangeListener (OnAudioChangeListener onAudioChangeListener)
   {
      this.onAudioChangeListener = onAudioChangeListener;
   }
   
   /**
    * Bound to the main looper, so it can be created on any thread. Its only use is scheduling
    * delayedRefresh for the throttle in refreshPlayerStatus.
    */
   final Handler handler = new Handler(Looper.getMainLooper());
}
