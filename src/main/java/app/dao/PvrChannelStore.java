/*
 * Declares the channel store contract: six abstract search, insert, fetch and clear methods, plus
 * three defaults that forward unchanged, with searchRecordings passing its search string to
 * getChannelsByType as the channel type.
 */
package app.dao;

import app.model.Song;

import java.util.List;

public interface PvrChannelStore {
   List searchChannels(String first, String second, boolean flag);

   void clear();

   void insertChannels(List<Song> channels);

   List getChannelsByType(String channelType);

   List findChannels(String first, String second, boolean flag);

   List getAllChannels();

   // The names the search screen and the importer use.

   default void addAll(List<Song> recordings) {
      insertChannels(recordings);
   }

   default List getRecentRecordings() {
      return getAllChannels();
   }

   default List searchRecordings(String search) {
      return getChannelsByType(search);
   }
}
