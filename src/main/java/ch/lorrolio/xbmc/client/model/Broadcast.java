/*
 * Turns a PVR broadcasts response into a list of plain Broadcast objects with primitive and string
 * fields. The static getBroadcasts walks the response's broadcasts in order, builds one Broadcast
 * per entry with the no-argument constructor and copies each value across, replacing null numeric
 * values with 0 and a null runtime with an empty string, since the int fields cannot hold null.
 * The rest of the class is field storage with getters and setters.
 */
package ch.lorrolio.xbmc.client.model;

import ch.lorrolio.xbmc.client.v5.pvr.GetBroadCastsResponse;

import java.util.ArrayList;
import java.util.List;

public class Broadcast {
    /**
     * Numeric fields are primitives, so an unset value reads as 0 and a false flag cannot be told
     * apart from a missing one.
     */
    private int broadcastid;

    private boolean hastimer;

    private boolean isactive;

    private String label;

    private String plotoutline;

    private String runtime;

    private int progresspercentage;

    private boolean wasactive;

    private String endtime;

    private String episodename;

    private int episodenum;

    private String firstaired;

    private String plot;

    private int progress;

    private String starttime;

    private String thumbnail;

    private String title;

    /**
     * Always returns a list, never null: when the response, its result or its broadcasts list is
     * missing, the list is simply empty. Output order matches the order of the response list.
     */
    public static List<Broadcast> getBroadcasts(GetBroadCastsResponse res) {
        List<Broadcast> broadcasts = new ArrayList<>();
        if (res != null && res.getResult() != null && res.getResult().getBroadcasts() != null) {
            List<GetBroadCastsResponse.Broadcasts> bc = res.getResult().getBroadcasts();
            for (GetBroadCastsResponse.Broadcasts b : bc) {
                Broadcast broadcast = new Broadcast();
                // The source id is a Number that may be null; intValue() would throw on null, so 0
                // is stored instead, and a fractional value such as 12.7 is truncated to 12.
                broadcast.setBroadcastid(b.getBroadcastid() != null ? b.getBroadcastid().intValue() : 0);
                broadcast.setEndtime(b.getEndtime());
                broadcast.setFirstaired(b.getFirstaired());
                broadcast.setHastimer(b.isHastimer());
                broadcast.setIsactive(b.isactive());
                broadcast.setLabel(b.getLabel());
                broadcast.setPlot(b.getPlot());
                broadcast.setPlotoutline(b.getPlotoutline());
                // Progress and progress percentage follow the same rule: null becomes 0, otherwise
                // the value is truncated to an int.
                broadcast.setProgress(b.getProgress() != null ? b.getProgress().intValue() : 0);
                // Runtime is an object in the response; its getString() text is stored, or an
                // empty string when the response has no runtime.
                broadcast.setRuntime(b.getRuntime() != null ? b.getRuntime().getString() : "");
                broadcast.setProgresspercentage(b.getProgresspercentage() != null ? b.getProgresspercentage().intValue() : 0);
                broadcast.setStarttime(b.getStarttime());
                broadcast.setThumbnail(b.getThumbnail());
                broadcast.setTitle(b.getTitle());
                broadcast.setWasactive(b.isWasactive());
                broadcast.setEpisodename(b.getEpisodename());
                broadcast.setEpisodenum(b.getEpisodenum());
                broadcasts.add(broadcast);
            }
        }
        return broadcasts;
    }

    public int getBroadcastid() {
        return broadcastid;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getEpisodename() {
        return episodename;
    }

    public int getEpisodenum() {
        return episodenum;
    }

    public String getFirstaired() {
        return firstaired;
    }

    public String getLabel() {
        return label;
    }

    public String getPlot() {
        return plot;
    }

    public String getPlotoutline() {
        return plotoutline;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgresspercentage() {
        return progresspercentage;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHastimer() {
        return hastimer;
    }

    public boolean isWasactive() {
        return wasactive;
    }

    /**
     * The getter is named isactive rather than isIsactive, matching the accessor the response
     * object offers.
     */
    public boolean isactive() {
        return isactive;
    }

    public void setBroadcastid(int broadcastid) {
        this.broadcastid = broadcastid;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setEpisodename(String episodename) {
        this.episodename = episodename;
    }

    public void setEpisodenum(int episodenum) {
        this.episodenum = episodenum;
    }

    public void setFirstaired(String firstaired) {
        this.firstaired = firstaired;
    }

    public void setHastimer(boolean hastimer) {
        this.hastimer = hastimer;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setPlotoutline(String plotoutline) {
        this.plotoutline = plotoutline;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgresspercentage(int progresspercentage) {
        this.progresspercentage = progresspercentage;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWasactive(boolean wasactive) {
        this.wasactive = wasactive;
    }
}
