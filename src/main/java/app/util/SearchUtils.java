/*
 * Recognises library entries that start a search in a media add-on and builds the add-on URL that
 * runs a query. isSearchItem decides from the entry's file path or label, and buildSearchUrl picks
 * the URL form from the same file path. showSearchDialog opens the dialog that collects the query.
 */
package app.util;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.ui3.SearchDialogFragment;

import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.youtube.YoutubeAddonHelper;
import ch.lorrolio.xbmcremotebeta.R;

import java.io.UnsupportedEncodingException;

public abstract class SearchUtils {


    public static String buildSearchUrl(LibraryItem item, String query) {

        // Returns null for an empty query, a null item, a null file, or a file path matching none
        // of the known add-ons.
        if (TextUtils.isEmpty(query) || item == null)
            return null;

        // The ampersand is replaced before any branch runs, so every add-on, YouTube included,
        // receives it as "%26" rather than as a parameter separator.
        query = query.replace("&", "%26");

        String url = null;
        if (item.getFile() != null) {
            try {
                // Checks run in order and the first match wins; the three YouTube forms all build
                // the same video search URL.
                if (item.getFile().contains("plugin://plugin.video.youtube/kodion/search/new/")) {

                    url = YoutubeAddonHelper.getSearchYoutubeVideoUrl(query);
                }
                else if (item.getFile().contains("plugin://plugin.video.youtube/kodion/search/input/")) {
                    url = YoutubeAddonHelper.getSearchYoutubeVideoUrl(query);
                }
                else if (YoutubeAddonHelper.isYoutubeAddonUrl(item.getFile())) {
                    url = YoutubeAddonHelper.getSearchYoutubeVideoUrl(query);
                } else if (item.getFile().contains("plugin://plugin.video.vimeo/")) {
                    url = item.getFile() + "search=" + UrlUtils.urlEncode(query);
                } else if (item.getFile().contains("plugin://plugin.audio.soundcloud")) {
                    url = item.getFile() + "&q=" + UrlUtils.urlEncode(query);
                } else if (item.getFile().contains("plugin://plugin.audio.mp3search")) {
                    // The query is sent twice, as cmd and as q; "rock" gives
                    // "...cmd=rock&name=&desc=1&q=rock".
                    url = "plugin://plugin.audio.mp3search/?url=&mode=searchnext&cmd=" + UrlUtils.urlEncode(query) + "&name=&desc=1";
                    url += "&q=" + UrlUtils.urlEncode(query);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return url;
    }

    public static void showSearchDialog(FragmentActivity activity, SearchDialogFragment.SearchListener searchListener) {
        SearchDialogFragment newFragment = SearchDialogFragment.newInstance(11000, searchListener, activity.getString(R.string.search));
        newFragment.show(activity.getSupportFragmentManager(), "dialog");
    }

    public static boolean isSearchItem(LibraryItem item) {

        if (item == null || item.getFile() == null)
            return false;

        // The first four forms count only without "&page=", so entries carrying a page parameter
        // are not search entries; the Vimeo form also excludes play_video actions.
        if (item.getFile().contains("plugin://plugin.video.youtube/?path=/root/search/") && !item.getFile().contains("&page=")) {
            return true;
        } else if (item.getFile().contains("plugin://plugin.video.youtube/kodion/search/new/") && !item.getFile().contains("&page=")) {
            return true;
        } else if (item.getFile().contains("plugin://plugin.video.youtube/kodion/search/input/") && !item.getFile().contains("&page=")) {
            return true;
        } else if (item.getFile().contains("plugin://plugin.video.vimeo/?path=/root/search/") && !item.getFile().contains("&page=") && !item.getFile().contains("action=play_video")) {
            return true;
        }
        else if (YoutubeAddonHelper.isYoutubeAddonUrl(item) && item.getLabel().toLowerCase().contains("search...")) {
            return true;
        }
        else if (item.getFile().contains("plugin://plugin.audio.soundcloud")) {
            return item.getFile().contains("tracks%2Fsearch") || item.getFile().contains("users%2Fsearch") || item.getFile().contains("groups%2Fsearch");
        } else if (item.getFile().contains("plugin://plugin.audio.mp3search")) {
            return item.getFile().contains("name=New+search");
        }

        return false;
    }
}
