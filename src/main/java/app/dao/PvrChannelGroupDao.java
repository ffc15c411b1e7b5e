/*
 * Declares the channel-group DAO contract: three abstract methods fetch, insert and delete groups
 * by channel type, and three default methods forward to them unchanged under shorter names.
 */
package app.dao;

import java.util.List;

public interface PvrChannelGroupDao {
   List getChannelGroupsByType(String channelType);

   void insertChannelGroups(List channelGroups);

   void deleteChannelGroupsByType(String channelType);

   // The names the PVR screens and the importer use.

   default List getGroups(String channelType) {
      return getChannelGroupsByType(channelType);
   }

   default void addAll(List channelGroups) {
      insertChannelGroups(channelGroups);
   }

   default void clear(String channelType) {
      deleteChannelGroupsByType(channelType);
   }
}
