package o9;

import de.greenrobot.event.EventBus;

/**
 * The default EventBus under its obfuscated name; each call is handed on to
 * EventBus.getDefault(), so subscribers registered either way see the same events.
 */
public class c_2 {
    private static final c_2 DEFAULT = new c_2();

    public static c_2 b() {
        return DEFAULT;
    }

    public void h(Object event) {
        EventBus.getDefault().post(event);
    }

    public void l(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void o(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
