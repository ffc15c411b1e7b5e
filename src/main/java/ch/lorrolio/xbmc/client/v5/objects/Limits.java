/*
 * Holds start, end and total as boxed Integers, so each reads null when the reply leaves it out;
 * the list replies carry one beside their entries.
 */
package ch.lorrolio.xbmc.client.v5.objects;

public class Limits {
    private Integer start;
    private Integer end;
    private Integer total;

    public Integer getStart() {
        return start;
    }

    public Integer getEnd() {
        return end;
    }

    public Integer getTotal() {
        return total;
    }
}
