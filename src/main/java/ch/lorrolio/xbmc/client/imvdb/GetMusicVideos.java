/*
 * Gson target for one page of a video search response: the top level holds paging counts and a
 * list of Results, each listing Artist entries. Gson fills the package-private fields by
 * reflection, so the getters and setters only read or replace them and apply no checks.
 */
package ch.lorrolio.xbmc.client.imvdb;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetMusicVideos {

    /**
     * Primitive counters stay 0 when the key is absent or null in the JSON, so a 0 cannot tell an
     * empty page from a missing field.
     */
    int current_page;
    int per_page;
    /**
     * Null, not empty, when the response has no results key; callers must check before iterating.
     */
    List<Results> results;
    int total_pages;
    int total_results;

    public int getCurrent_page() {
        return current_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public List<Results> getResults() {
        return results;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public int getTotal_results() {
        return total_results;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setResults(List<Results> results) {
        this.results = results;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public void setTotal_results(int total_results) {
        this.total_results = total_results;
    }

    /**
     * Nested holder of five string fields, filled from JSON keys with the same names;
     * GetVideoDetails declares its own identical copy.
     */
    public static class Image {
        String b;
        String l;
        String o;
        String s;
        String t;

        public String getB() {
            return b;
        }

        public String getL() {
            return l;
        }

        public String getO() {
            return o;
        }

        public String getS() {
            return s;
        }

        public String getT() {
            return t;
        }

        public void setB(String b) {
            this.b = b;
        }

        public void setL(String l) {
            this.l = l;
        }

        public void setO(String o) {
            this.o = o;
        }

        public void setS(String s) {
            this.s = s;
        }

        public void setT(String t) {
            this.t = t;
        }
    }

    /**
     * The annotation puts the JSON key slug into the field slgu, so renaming the field does not
     * break parsing, but the getter and setter keep the slgu spelling.
     */
    public static class Artist {
        String name;
        @SerializedName("slug")
        String slgu;
        String url;

        public String getName() {
            return name;
        }

        public String getSlgu() {
            return slgu;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSlgu(String slgu) {
            this.slgu = slgu;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Results {
        List<Artist> artists;
        /**
         * Declared as Number so Gson keeps the id in whatever numeric form it parsed; read it with
         * intValue or longValue as needed.
         */
        Number id;
        String production_status;
        String song_slug;
        String song_title;
        /**
         * Stays 0 when the year is missing or null.
         */
        int year;

        public List<Artist> getArtists() {
            return artists;
        }

        public Number getId() {
            return id;
        }

        public String getProduction_status() {
            return production_status;
        }

        public String getSong_slug() {
            return song_slug;
        }

        public String getSong_title() {
            return song_title;
        }

        public int getYear() {
            return year;
        }

        public void setArtists(List<Artist> artists) {
            this.artists = artists;
        }

        public void setId(Number id) {
            this.id = id;
        }

        public void setProduction_status(String production_status) {
            this.production_status = production_status;
        }

        public void setSong_slug(String song_slug) {
            this.song_slug = song_slug;
        }

        public void setSong_title(String song_title) {
            this.song_title = song_title;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
