/*
 * Pulls PVR channel groups, channels and recordings through `PVR` calls and replaces the matching
 * stored rows in the local database. Each public method calls `PVR` and returns without touching
 * the database if that call throws. Otherwise it converts the result into `Slot`, `Stream` or
 * `Song` objects and passes them to an add method, which clears the stored rows and then inserts
 * the new ones. When the result or its list is missing, an empty list is passed instead, so the
 * stored data is cleared. Failures are printed or logged, never rethrown to the caller.
 */
package ch.lorrolio.xbmc.client.v5;

import android.util.Log;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.RequestHandler;
import ch.lorrolio.xbmc.client.v5.objects.Channels;
import ch.lorrolio.xbmc.client.v5.pvr.GetChannelGroupDetailsResponse;
import ch.lorrolio.xbmc.client.v5.pvr.GetChannelGroupsResponse;
import ch.lorrolio.xbmc.client.v5.pvr.GetChannelsResponse;
import ch.lorrolio.xbmc.client.v5.pvr.GetRecordingsResponse;
import ch.lorrolio.xbmc.persistence.db.DB;

import i3.Callback;

import app.model.Stream;
import app.model.Slot;
import app.model.Song;

import java.util.ArrayList;
import java.util.List;

public class ImportPVR extends RequestHandler {

    /**
     * Clears the groups stored for this kind, then inserts the new ones. If `addAll` throws after
     * the clear, that kind is left empty and the failure is only logged.
     */
    private static void addChannelGroups( List<Slot> data, String kind ) {
        try {

            DB.channelGroupDao().clear(kind);
            DB.channelGroupDao().addAll(data);

        } catch( Throwable tr ) {

            tr.printStackTrace();
            Log.d("MusicPumpXBMC","Failed to add channel groups");

        }

    }

    private static void addChannels(List<Stream> data, String kind ) {

        try {

            // The "all" groups are stored under their plain channel type
            if( "alltv".equals(kind) ) {

                kind = "tv";

            } else if( "allradio".equals(kind) ) {

                kind = "radio";

            }

            DB.channelDao().clear(kind);
            DB.channelDao().addAll(data);

        } catch( Throwable tr ) {

            tr.printStackTrace();
            Log.d("MusicPumpXBMC","Failed to add pvr channels");

        }

    }

    private static void addRecordings(List<Song> data ) {

        try {

            // `clear()` takes no kind, so every stored recording is replaced on each load.
            DB.recordingDao().clear();
            DB.recordingDao().addAll(data);

        } catch( Throwable tr ) {

            tr.printStackTrace();
            Log.d("MusicPumpXBMC","Failed to add recordings");

        }

    }

    public static void getChannelGroups( Callback callback, String kind )  {

        try {

            JsonRPCResponse response;
            try {

                response = PVR.getChannelGroups(callback, kind);

            } catch (Throwable tr) {

                tr.printStackTrace();
                // A failed fetch returns before any database call, so the stored groups stay as
                // they were. A null result, by contrast, clears them.
                return;

            }

            // Guards each level before casting the result to `GetChannelGroupsResponse.Result`, so
            // a response with no groups reaches the empty-list branch.
            if( response != null && response.getResult() != null && ((GetChannelGroupsResponse.Result) response.getResult()).getChannelgroups() != null ) {
                addChannelGroups( parseChannelGroups( ((GetChannelGroupsResponse.Result) response.getResult()).getChannelgroups() ), kind );
            } else {
                addChannelGroups( new ArrayList<Slot>(),kind);
            }

        } catch( Throwable tr ) {

            tr.printStackTrace();

        }

    }

    public static void getChannels( Callback callback, String kind ) {

        try {

            JsonRPCResponse response;
            try {

                response = PVR.GetChannels(callback, kind );

            } catch (Throwable tr) {

                tr.printStackTrace();
                return;

            }

            // Checks `getResult()` and the channel list before casting the result to
            // `GetChannelsResponse.Result`.
            if( response.getResult() != null && ((GetChannelsResponse.Result)response.getResult()).getChannels() != null ) {

                addChannels(parseChannels(((GetChannelsResponse.Result) response.getResult()).getChannels()),kind);

            } else {

                addChannels( new ArrayList<Stream>(),kind);

            }

        } catch( Throwable tr ) {

            tr.printStackTrace();

        }

    }

    public static void getRecordings( Callback callback ) {

        try {

            JsonRPCResponse response;
            try {

                response = PVR.GetRecordings(callback);

            } catch (Throwable tr) {

                tr.printStackTrace();
                return;

            }

            if( response != null && response.getResult() != null && ((GetRecordingsResponse.Result) response.getResult()).getRecordings() != null ) {

                addRecordings(parseRecordings(((GetRecordingsResponse.Result) response.getResult()).getRecordings()));

            } else {

                addRecordings( new ArrayList<Song>() );

            }

        } catch( Throwable tr ) {

            tr.printStackTrace();

        }

    }

    /**
     * A null or empty input yields an empty list. A missing group id becomes -1, the group's
     * channel type goes into the label and its label into the kind.
     */
    private static List<Slot> parseChannelGroups( List<GetChannelGroupsResponse.Channelgroups> channelgroups ) {

        List<Slot> list = new ArrayList<>();

        if( channelgroups != null && channelgroups.size() != 0 ) {

            for( GetChannelGroupsResponse.Channelgroups channel : channelgroups ) {

                Slot data = new Slot();
                data.setNumber( channel.getChannelgroupid() != null ? channel.getChannelgroupid().intValue() : -1 );
                data.setLabel( channel.getChanneltype() );
                data.setKind( channel.getLabel() );

                list.add( data );

            }

        }

        return list;

    }

    /**
     * Maps each `Channels` entry onto `Stream` fields. The channel id goes to `bitrate` (0 if
     * null), `channeltype` to `codec`, `hidden` to `enabled`, `label` to `mimeType`, `lastplayed`
     * to `language` and `thumbnail` to `artworkUrl`.
     */
    private static List<Stream> parseChannels( List<Channels> channels ) {

        List<Stream> list = new ArrayList<>();

        if( channels != null && channels.size() != 0 ) {

            for( Channels channel : channels ) {

                Stream data = new Stream();
                data.setUri( channel.getChannel() );
                data.setBitrate( channel.getChannelid() != null ? channel.getChannelid().intValue() : 0 );
                data.setCodec( channel.getChanneltype() );
                data.setEnabled(channel.getHidden());
                data.setMimeType(channel.getLabel());
                data.setLanguage(channel.getLastplayed());
                data.setHidden( data.getHidden() );
                data.setArtworkUrl(channel.getThumbnail());

                // Current-broadcast fields go to `subtitle`, `author`, `publisher`, `volume` and
                // `sampleRate`, with null replaced by "" or 0. Without a current broadcast, only
                // `subtitle` is set, to "".
                if( channel.getBroadcastnow() != null ) {

                    Channels.Broadcastnow bn = channel.getBroadcastnow();

                    data.setSubtitle( bn.getTitle() != null ? bn.getTitle() : "" );
                    data.setAuthor( bn.getStarttime() != null ? bn.getStarttime() : "" );
                    data.setPublisher( bn.getEndtime() != null ? bn.getEndtime() : "" );
                    data.setVolume( bn.getProgresspercentage() != null ? bn.getProgresspercentage().floatValue() : 0.0F );
                    data.setSampleRate( bn.getBroadcastid() != null ? bn.getBroadcastid().intValue() : 0 );

                } else {

                    data.setSubtitle("");
                    
                }

                // Next-broadcast title, start time, end time and id go to `format`, `encoding`,
                // `checksum` and `channels`. Without a next broadcast, only `format` is set, to
                // "".
                if( channel.getBroadcastnext() != null ) {

                    Channels.Broadcastnext bn = channel.getBroadcastnext();

                    data.setFormat( bn.getTitle() != null ? bn.getTitle() : "" );
                    data.setEncoding( bn.getStarttime() != null ? bn.getStarttime() : "" );
                    data.setChecksum( bn.getEndtime() != null ? bn.getEndtime() : "" );
                    data.setChannels( bn.getBroadcastid() != null ? bn.getBroadcastid().intValue() : 0 );


                } else {

                    data.setFormat("");

                }

                list.add( data );

            }

        }

        return list;

    }

    /**
     * Maps each recording onto `Song` fields. `lifetime` is stored as text, or "" when null.
     * Resume position and total become `gain` and `peak` as doubles, 0.0 when resume or the value
     * is missing. `runtime` goes to `year`, and `recordingid` to `bpm`.
     */
    private static List<Song> parseRecordings(List<GetRecordingsResponse.Recordings> recordings) {

        List<Song> list = new ArrayList<>();

        if( recordings != null && recordings.size() != 0 ) {

            for( GetRecordingsResponse.Recordings recording : recordings ) {

                Song data = new Song();
                data.setTitle(recording.getChannel());
                data.setArtist(recording.getDirectory());
                data.setAlbum(recording.getEndtime());
                data.setGenre(recording.getFile());
                data.setComposer(recording.getIcon());
                data.setLyrics(recording.getLabel());
                data.setComment(recording.getLifetime() != null ? recording.getLifetime().toString() : "");
                data.setTrackNumber(recording.getPlaycount() != null ? recording.getPlaycount().intValue() : 0);
                data.setCopyright(recording.getPlot());
                data.setLabel(recording.getPlotoutline());
                data.setBpm(recording.getRecordingid() != null ? recording.getRecordingid().intValue() : 0);
                data.setGain( recording.getResume() != null && recording.getResume().getPosition() != null ? recording.getResume().getPosition().doubleValue() : 0.0D);
                data.setPeak( recording.getResume() != null && recording.getResume().getTotal() != null ? recording.getResume().getTotal().doubleValue() : 0.0D);
                data.setYear(recording.getRuntime() != null ? recording.getRuntime().intValue() : 0);
                data.setEncoder(recording.getStarttime());
                data.setFileName(recording.getStreamurl());
                data.setPath(recording.getTitle());

                list.add( data );

            }


        }

        return list;

    }

    /**
     * Loads the channels of one group, chosen by its numeric id, and stores them under
     * `originKind`. For example, `originKind` "allradio" replaces the stored "radio" channels.
     */
    public static void getChannels(Callback callback, int kind, String originKind) {

        try {

            JsonRPCResponse response;
            try {

                response = PVR.getChannelGroupDetails(callback, kind);

            } catch (Throwable tr) {

                tr.printStackTrace();
                return;

            }

            // Every level from response to channel list must be non-null, or the stored channels
            // for `originKind` are cleared through the empty-list branch.
            if( response != null && response.getResult() != null
                    && ((GetChannelGroupDetailsResponse.Result)response.getResult()).getChannelgroupdetails() != null
                    && ((GetChannelGroupDetailsResponse.Result)response.getResult()).getChannelgroupdetails().getChannels() != null)
            {

                addChannels(parseChannels(((GetChannelGroupDetailsResponse.Result)response.getResult()).getChannelgroupdetails().getChannels()),originKind);

            } else {

                addChannels( new ArrayList<Stream>(), originKind );

            }

        } catch( Throwable tr ) {

            tr.printStackTrace();

        }

    }
}
