package ch.lorrolio.xbmc.client.v4.objects;

public class Limits {
    private Number start;
    private Number end;
    private Number total;

    public Number getStart() {
        return start;
    }

    public Number getEnd() {
        return end;
    }

    public Number getTotal() {
        return total;
    }
}
