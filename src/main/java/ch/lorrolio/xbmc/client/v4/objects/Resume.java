/*
 * Holds a resume point as position and total, both Numbers that may be null; the class does no
 * arithmetic on them.
 */
package ch.lorrolio.xbmc.client.v4.objects;

public class Resume {
    private Number position;
    private Number total;

    public Number getPosition() {
        return position;
    }

    public Number getTotal() {
        return total;
    }
}
