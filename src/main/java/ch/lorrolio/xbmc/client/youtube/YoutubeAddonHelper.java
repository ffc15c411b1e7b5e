package ch.lorrolio.xbmc.client.youtube;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import ch.lorrolio.xbmc.client.model.LibraryItem;

import app.util.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class YoutubeAddonHelper {
    private static final String ENDPOINT_YOUTUBE_PLAY_VIDEO = "plugin://plugin.video.youtube/play/?video_id=%s&play=1";
    private static final String ENDPOINT_YOUTUBE_SEARCH_VIDEO = "plugin://plugin.video.youtube/kodion/search/query/?q=%s";
    private static final String ENDPOINT_YOUTUBE_PLAY_PLAYLIST_WITH_STARTING_VIDEO = "plugin://plugin.video.youtube/play/?playlist_id=%s&video_id=%s&play=1";
    private static final String ENDPOINT_YOUTUBE_PLAY_PLAYLIST = "plugin://plugin.video.youtube/play/?playlist_id=%s&order=default&play=1";

    /**
     * The playlist and video ids are inserted as given, without encoding; the overload below omits
     * the video and adds order=default.
     */
    static public String getPlayYoutubePlaylistUrl(String list, String videoId) {
        return String.format(ENDPOINT_YOUTUBE_PLAY_PLAYLIST_WITH_STARTING_VIDEO, list, videoId);
    }

    static public String getPlayYoutubePlaylistUrl(String list) {
        return String.format(ENDPOINT_YOUTUBE_PLAY_PLAYLIST, list);
    }

    /**
     * A null id, or a string that already starts with the add-on's play prefix, is returned
     * unchanged, so wrapping an existing play URL again does not nest it.
     */
    static public String getPlayYoutubeVideoUrl(String videoId) {
        if (videoId == null || videoId.startsWith("plugin://plugin.video.youtube/play")) {
            return videoId;
        }

        return String.format(ENDPOINT_YOUTUBE_PLAY_VIDEO, videoId);
    }

    static public String getSearchYoutubeVideoUrl(String youtubeSearchText) {
        if (youtubeSearchText == null)
            return null;

        try {
            // The encoding turns an ampersand into %26 once. A null text or an encoding failure
            // yields null.
            return String.format(ENDPOINT_YOUTUBE_SEARCH_VIDEO, UrlUtils.urlEncode(youtubeSearchText));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String getYoutubeAddonUrl(Intent intent) {
        String url = getYoutubeURL(intent);

        String youtubeAddonUrl = prepareYoutubeFile(url);
        if (youtubeAddonUrl == null)
            youtubeAddonUrl = prepareYoutube_v_5_5_File(url);

        return youtubeAddonUrl;
    }

    /**
     * Delegates to the String overload below, so a null item or a null file both give false.
     */
    public static boolean isYoutubeAddonUrl(LibraryItem streamFile) {
        if (streamFile == null)
            return false;

        return isYoutubeAddonUrl(streamFile.getFile());
    }

    private static String getYoutubeURL(Intent intent) {
        String url = null;
        Uri data = null;
        Bundle extra = intent.getExtras();
        if (extra != null && extra.containsKey(intent.EXTRA_TEXT))
            url = extra.getString(intent.EXTRA_TEXT);
        else if (intent.getData() != null)
            data = intent.getData();

        if (url == null && data != null)
            url = data.toString();

        if (url == null)
            return null;

        // If no token matches, url keeps the whole text, and the check below rejects it unless the
        // whole string itself qualifies.
        if (url.contains("http://") || url.contains("https://")) {
            for (String s : url.split("\\s+"))
                if ((s.startsWith("http://") || s.startsWith("https://")) && (s.contains("youtube") || s.contains("youtu.be"))) {
                    url = s;
                    break;
                }
        }

        if (!(url.startsWith("http://") || url.startsWith("https://")) || !(url.contains("youtube") || url.contains("youtu.be"))) {
            return null;
        }

        return url;
    }

    /**
     * Runs the same selection as getYoutubeURL but returns a boolean and accepts a null intent.
     */
    public static boolean isYoutubeURL(Intent intent) {
        if (intent == null)
            return false;

        String url = null;
        Uri data = null;
        Bundle extra = intent.getExtras();
        if (extra != null && extra.containsKey(intent.EXTRA_TEXT))
            url = extra.getString(intent.EXTRA_TEXT);
        else if (intent.getData() != null)
            data = intent.getData();
        if (url == null && data != null)
            url = data.toString();
        if (url == null)
            return false;
        if (url.contains("http://") || url.contains("https://")) {
            for (String s : url.split("\\s+"))
                if ((s.startsWith("http://") || s.startsWith("https://")) && (s.contains("youtube") || s.contains("youtu.be"))) {
                    url = s;
                    break;
                }
        }

        return (url.startsWith("http://") || url.startsWith("https://")) && (url.contains("youtube") || url.contains("youtu.be"));
    }

    /**
     * A list parameter is read only on /playlist? pages or /watch? links with &list=. With a list,
     * the result is a playlist URL, starting at v when v is present. Without a list, v alone gives
     * a video URL, and a missing v gives null.
     */
    private static String prepareYoutubeFile(String url) {
        if (TextUtils.isEmpty(url))
            return null;

        String youtubeId = null;
        if (url.contains("/playlist?") || (url.contains("/watch?") && url.contains("&list="))) {
            List<String> list = Uri.parse(url).getQueryParameters("list");
            if (list.size() > 0) {
                youtubeId = list.get(0);
            }
        }

        String videoId = Uri.parse(url).getQueryParameter("v");

        if (youtubeId != null) {
            if (videoId != null)
                youtubeId = getPlayYoutubePlaylistUrl(youtubeId, videoId);
            else
                youtubeId = getPlayYoutubePlaylistUrl(youtubeId);
        } else {
            youtubeId = getPlayYoutubeVideoUrl(videoId);
        }
        return youtubeId;
    }

    private static String prepareYoutube_v_5_5_File(String url) {
        if (TextUtils.isEmpty(url))
            return null;

        String youtubeId = null;
        // The playlist case returns a playlist URL without a starting video, even when v is
        // present.
        if (url.contains("/playlist?") || (url.contains("/watch?") && url.contains("&list="))) {
            List<String> list = Uri.parse(url).getQueryParameters("list");
            if (list.size() > 0) {
                youtubeId = list.get(0);
            }

            if (youtubeId != null)
                youtubeId = getPlayYoutubePlaylistUrl(youtubeId);

            return youtubeId;
        } else {
            List<String> list = null;
            // For short links the video id is the first path segment, as in youtu.be/abc.
            list = Uri.parse(url).getPathSegments();
            String str;
            if (list.size() > 0)
                str = list.get(0);
            else
                str = "v";

            youtubeId = str;

            if (youtubeId != null)
                youtubeId = getPlayYoutubeVideoUrl(youtubeId);

            return youtubeId;
        }
    }

    /**
     * Only the add-on prefix is checked, so play, search and playlist URLs all count.
     */
    public static boolean isYoutubeAddonUrl(String file) {
        if (file == null)
            return false;

        return file.startsWith("plugin://plugin.video.youtube");
    }
}
