/*
 * Holds the arguments for inserting an item at a given playlist position. InsertParams pairs an
 * Item with a Long position, and Item names the entry by file path or song id. Each setter returns
 * its own object for chaining, and any field left unset stays null.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class PlaylistInsertParams {
    public static class InsertParams extends JsonRPCRequest.Params {
        private Item item;
        private Long position;

        public InsertParams() {
            // Empty constructor
        }

        public Item getItem() {
            return item;
        }

        public Long getPosition() {
            return position;
        }

        public InsertParams setItem(Item item) {
            this.item = item;
            return this;
        }

        public InsertParams setPosition(Long position) {
            this.position = position;
            return this;
        }

        /**
         * Offers only file and songid as selectors; setting both stores both, since no check picks
         * one.
         */
        public static class Item {
            private String file;
            private Integer songid;

            public Item() {
                // Empty constructor
            }

            public String getFile() {
                return file;
            }

            public Integer getSongid() {
                return songid;
            }

            public Item setFile(String file) {
                this.file = file;
                return this;

            }

            public Item setSongid(Integer songid) {
                this.songid = songid;
                return this;
            }
        }
    }
}
