/*
 * Holds one cast entry's name, role, thumbnail and order, with order kept as a Number that may be
 * null.
 */
package ch.lorrolio.xbmc.client.v4.objects;

public class Cast {
    private String name;
    private Number order;
    private String role;
    private String thumbnail;

    public String getName() {
        return name;
    }

    public Number getOrder() {
        return order;
    }

    public String getRole() {
        return role;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
