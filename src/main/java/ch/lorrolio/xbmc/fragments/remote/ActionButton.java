/*
 * Defines remote-control action buttons as pairs of a display name and a command string, and
 * supplies two cached lists of them. addButtons builds a fixed default list on its first call.
 * loadButtons uses Gson to read a JSON array from custom_remote_buttons.json in the parent of the
 * app's cache directory, and falls back to an empty list. Both lists are kept in static fields
 * after the first call, so later calls return the same instances and changes to the file are not
 * read again while the class stays loaded.
 */
package ch.lorrolio.xbmc.fragments.remote;

import android.os.Environment;

import app.util.Settings2;

import ch.lorrolio.xbmc.client.DBPaths;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class ActionButton {
	/**
	 * Gson fills these by field name, so each JSON object needs "name" and "command" keys.
	 */
	private String name, command;
	/**
	 * Caches filled by the first call to addButtons and loadButtons respectively; null means not
	 * built yet.
	 */
	private static ArrayList<ActionButton> default_button_map = null, json_button_map = null;
	
	 public ActionButton(String name, String command){
		 this.name = name;
		 this.command = command;
	 }
	 
	 public static ArrayList<ActionButton> addButtons() {
		 
		// Returns the cached list itself, so a caller that modifies it changes what later callers
		// get.
		if (default_button_map!=null) return default_button_map;
		
		final ArrayList<ActionButton> input_button_list = new ArrayList<>();
		input_button_list.add(new ActionButton("Subtitle Offset", "SubtitleDelay"));
		input_button_list.add(new ActionButton("Music Party Mode", "PlayerControl(Partymode(music))"));
		input_button_list.add(new ActionButton("Music Queue", "ActivateWindow(musicplaylist)"));
		input_button_list.add(new ActionButton("Music Addons", "ActivateWindow(Music, addons://sources/audio)"));
		input_button_list.add(new ActionButton("Music Playlists", "ActivateWindow(Music, special://musicplaylists)"));

		// The window path comes from a DBPaths lookup, spliced into the command text.
		input_button_list.add(new ActionButton("Recent Played Albums", "ActivateWindow(Music, "+ DBPaths.get("MUSIC_DB_ALBUMS_RECENTLY_PLAYED") +")"));

		input_button_list.add(new ActionButton("Video Queue", "ActivateWindow(videoplaylist)"));
		input_button_list.add(new ActionButton("Video Addons", "ActivateWindow(Videos, addons://sources/video)"));
		input_button_list.add(new ActionButton("Video Playlists", "ActivateWindow(Videos, special://videoplaylists)"));
		
		input_button_list.add(new ActionButton("New Music", "ActivateWindow(Music, "+ DBPaths.get("MUSIC_DB_ALBUMS_RECENTLY_ADDED") +")"));
		input_button_list.add(new ActionButton("New Movies", "ActivateWindow(Videos, RecentlyAddedMovies)"));
		input_button_list.add(new ActionButton("New Episodes", "ActivateWindow(Videos, RecentlyAddedEpisodes)"));
		input_button_list.add(new ActionButton("Music Videos", "ActivateWindow(Videos, MusicVideos)"));
		
		input_button_list.add(new ActionButton("Aspect Ratio", "AspectRatio"));
		input_button_list.add(new ActionButton("Codec Info", "CodecInfo"));
		input_button_list.add(new ActionButton("Toggle Full Screen", "Action(ToggleFullscreen)"));
		input_button_list.add(new ActionButton("Download Subtitles", "ActivateWindow(SubtitleSearch)"));
		input_button_list.add(new ActionButton("Take Screen Shot", "TakeScreenshot"));
		
		input_button_list.add(new ActionButton("Favorites", "ActivateWindow(favourites)"));
		input_button_list.add(new ActionButton("File Manager", "ActivateWindow(filemanager)"));
		input_button_list.add(new ActionButton("Play DVD", "PlayDVD"));
		input_button_list.add(new ActionButton("Change View Mode", "container.nextviewmode"));
		input_button_list.add(new ActionButton("System Settings", "ActivateWindow(systemsettings)"));
		input_button_list.add(new ActionButton("Next Picture", "NextPicture"));
		input_button_list.add(new ActionButton("Previous Picture", "PreviousPicture"));
		
		input_button_list.add(new ActionButton("Lyrics", "RunScript(script.cu.lrclyrics)"));
		
		input_button_list.add(new ActionButton("HDMI/Analog", "audiotoggledigital"));
		
		input_button_list.add(new ActionButton("EPG", "ActivateWindow(tvguide)"));
		input_button_list.add(new ActionButton("Record", "PlayerControl(Record)"));

		default_button_map = input_button_list;
		return default_button_map;
	}

	 public static ArrayList<ActionButton> loadButtons(){
		if (json_button_map!=null) return json_button_map;
		 
		 // The file is read only when external storage is mounted, the cache directory is known
		 // and the file exists; any other case ends at the empty list below.
		 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			 File cache_dir = Settings2.getCacheDir();
			 if (cache_dir!=null){
				 // Placed beside the cache directory: a cache directory at /data/app/cache gives
				 // /data/app/custom_remote_buttons.json.
				 File json_file = new File(cache_dir.getParent(), "custom_remote_buttons.json");
				 if (json_file.exists()){
					 Gson gson = new Gson();
		        	JsonReader reader = null;
					try {
						reader = new JsonReader(new FileReader(json_file));
						ArrayList<ActionButton> temp_button_map = gson.fromJson(reader, new TypeToken<ArrayList<ActionButton>>(){}.getType());
						json_button_map = temp_button_map;
						return json_button_map;
					} catch (FileNotFoundException | JsonSyntaxException e) {
						e.printStackTrace();
					} finally {
						if (reader != null) {
							try {
								reader.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				 }
			 }
	 	}
		// The empty result is cached as well, so a failed or skipped read is not retried.
		json_button_map = new ArrayList<>();
		return json_button_map;
	 }

	public String getCommand() {
		return command;
	}

	public String getName() {
		return name;
	}
	
	public void setCommand(String command) {
		this.command = command;
	}

	public void setName(String name) {
		this.name = name;
	}
		
}
