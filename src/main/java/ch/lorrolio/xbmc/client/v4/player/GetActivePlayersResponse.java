package ch.lorrolio.xbmc.client.v4.player;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;

import java.util.List;

/**
 * Unlike the other replies, the result type is a List of Result entries, one per active player; a
 * reply with no active players may give an empty list or null, so check both.
 */
public class GetActivePlayersResponse extends JsonRPCResponse<List<GetActivePlayersResponse.Result>> {

    /**
     * Each entry pairs a playerid with a type string.
     */
    public static class Result {
        private Integer playerid;
        private String type;

        public Integer getPlayerid() {
            return playerid;
        }

        public String getType() {
            return type;
        }
    }
}
