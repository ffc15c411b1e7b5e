/*
 * Describes what a player-open request should start: the request wraps one Item, and Item holds
 * optional identifiers, locations and playback flags that callers fill through chaining setters.
 * Every Item field is boxed or a String, so anything left unset stays null and can be told apart
 * from zero or false. Nothing here checks which combination of fields is filled, so a request with
 * several or none set is built as is.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class PlayerOpenParams {
    public static class PlayerOpenRequest extends JsonRPCRequest.Params {
        /**
         * Null until setItem is called; setItem stores the given Item reference, so later changes
         * to that Item still show in the request.
         */
        private Item item;

        public Item getItem() {
            return item;
        }

        public PlayerOpenRequest setItem(Item item) {
            this.item = item;
            return this;
        }

        /**
         * This identifies the object that should be opened for playing.
         */
        public static class Item {
            /**
             * Integer identifiers for channel, episode, movie, playlist and recording; null means
             * that one was not chosen.
             */
            private Integer channelid;
            private String directory;
            private Integer episodeid;
            private String file;
            private Integer movieid;
            private String path;
            private Integer playlistid;
            /**
             * Position and the two Boolean flags are null unless set, so an unset flag differs
             * from an explicit false.
             */
            private Integer position;
            private Boolean random;
            private Integer recordingid;
            private Boolean recursive;

            public Integer getChannelid() {
                return channelid;
            }

            public Integer getEpisodeid() {
                return episodeid;
            }

            public String getFile() {
                return file;
            }

            public Integer getMovieid() {
                return movieid;
            }

            public String getPath() {
                return path;
            }

            public Integer getPlaylistid() {
                return playlistid;
            }

            public Integer getPosition() {
                return position;
            }

            public Boolean getRandom() {
                return random;
            }

            public Integer getRecordingid() {
                return recordingid;
            }

            public Boolean getRecursive() {
                return recursive;
            }

            /**
             * Each setter assigns its field and returns this Item, e.g. new
             * Item().setPlaylistid(0).setPosition(2) fills two fields and leaves the other nine
             * null.
             */
            public Item setChannelid(Integer channelid) {
                this.channelid = channelid;
                return this;
            }

            public Item setDirectory(String directory) {
                this.directory = directory;
                return this;
            }

            public Item setEpisodeid(Integer episodeid) {
                this.episodeid = episodeid;
                return this;
            }

            public Item setFile(String file) {
                this.file = file;
                return this;
            }

            public Item setMovieid(Integer movieid) {
                this.movieid = movieid;
                return this;
            }

            public Item setPath(String path) {
                this.path = path;
                return this;
            }

            public Item setPlaylistid(Integer playlistid) {
                this.playlistid = playlistid;
                return this;
            }

            public Item setPosition(Integer position) {
                this.position = position;
                return this;
            }

            public Item setRandom(Boolean random) {
                this.random = random;
                return this;
            }

            public Item setRecordingid(Integer recordingid) {
                this.recordingid = recordingid;
                return this;
            }

            public Item setRecursive(Boolean recursive) {
                this.recursive = recursive;
                return this;
            }
        }
    }
}
