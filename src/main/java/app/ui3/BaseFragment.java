/*
 * Abstract base for the fragments here: on attach it stores the context and builds a RemoteButtons
 * presenter from it, on destroy it stops the KodiRpcClient registered as "DEFAULT" in the
 * ServiceLocator, and as a SearchListener it forwards non-empty search text to Input.SendText.
 */
package app.ui3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ch.lorrolio.xbmc.client.Input;

import app.context.AppContextProvider;
import rpc.KodiRpcClient;
import app.service.ServiceLocator;

public abstract class BaseFragment extends Fragment implements SearchDialogFragment.SearchListener {

    protected RemoteButtons presenter;

    protected Context context;

    @Override
    public void onAttach(@NonNull Context c) {
        // Context and presenter are set before super.onAttach, so both are available to every
        // later lifecycle callback.
        context = c;
        presenter = new RemoteButtons(context);
        super.onAttach(c);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).stop();
        super.onDestroy();
    }

    @Override
    public void onSearch(String query) {
        // Only null or zero-length text is dropped; whitespace-only text is still sent.
        if (TextUtils.isEmpty(query)) {
            // ignore blank queries
            return;
        }
        Input.SendText(AppContextProvider.getAppContext(), query, true);
    }
}
