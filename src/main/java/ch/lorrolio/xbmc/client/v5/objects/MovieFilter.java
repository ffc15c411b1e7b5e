/*
 * Holds movie filter criteria; genreid, setid and year read 0 until assigned, the text fields
 * null.
 */
package ch.lorrolio.xbmc.client.v5.objects;

public class MovieFilter {
    private String actor;
    private String country;
    private String director;
    private String genre;
    private int genreid;
    private String set;
    private int setid;
    private String studio;
    private String tag;
    private int year;
}
