/*
 * Builds the argument object for adding an item to a playlist: a caller creates an Item, sets the
 * field or fields that name what to add, and passes it to AddItemParams.setItem. Each setter
 * returns its own object, so calls chain, as in new Item().setSongid(7). Every field is a boxed or
 * reference type, so any field left unset stays null rather than zero or false.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class PlaylistAddParams {
    /**
     * Wraps a single Item, which stays null until setItem is called.
     */
    public static class AddItemParams extends JsonRPCRequest.Params {

        private Item item;

        public AddItemParams() {
        }

        public Item getItem() {
            return item;
        }

        public AddItemParams setItem(Item item) {
            this.item = item;
            return this;
        }

        /**
         * Describes what to add by one of several selectors: a file path, a movie, song, episode,
         * artist, album or genre id, or a directory, with recursive kept beside directory. Nothing
         * here checks that only one selector is set, so setting several stores all of them.
         */
        public static class Item {
            private String file;
            private Integer movieid;
            private Integer songid;
            private Integer episodeid;

            private Integer artistid;
            private Integer albumid;
            private Integer genreid;

            private String directory;
            private Boolean recursive;

            public Item() {
            }

            public Integer getAlbumid() {
                return albumid;
            }

            public Integer getArtistid() {
                return artistid;
            }

            public String getDirectory() {
                return directory;
            }

            public Integer getEpisodeid() {
                return episodeid;
            }

            public String getFile() {
                return file;
            }

            public Integer getGenreid() {
                return genreid;
            }

            public Integer getMovieid() {
                return movieid;
            }

            public Boolean getRecursive() {
                return recursive;
            }

            public Integer getSongid() {
                return songid;
            }

            /**
             * The parameter name differs in case from the field, but the assignment still writes
             * albumid.
             */
            public Item setAlbumid(Integer albumId) {
                this.albumid = albumId;
                return this;
            }

            public Item setArtistid(Integer artistid) {
                this.artistid = artistid;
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

            public Item setGenreid(Integer genreid) {
                this.genreid = genreid;
                return this;
            }

            public Item setMovieid(Integer movieid) {
                this.movieid = movieid;
                return this;
            }

            public Item setRecursive(Boolean recursive) {
                this.recursive = recursive;
                return this;
            }

            public Item setSongid(Integer songid) {
                this.songid = songid;
                return this;
            }
        }
    }
}
