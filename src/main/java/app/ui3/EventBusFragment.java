/*
 * Registers the fragment on the default EventBus from onCreate to onDestroy when a subclass opts
 * in.
 */
package app.ui3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

public abstract class EventBusFragment extends Fragment {

    /**
     * Must give the same answer at create and destroy so registration and unregistration stay
     * paired.
     */
    public boolean shouldRegisterEventBus() {
        return false;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (shouldRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (shouldRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
