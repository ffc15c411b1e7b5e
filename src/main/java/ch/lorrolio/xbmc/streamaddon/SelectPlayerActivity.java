package ch.lorrolio.xbmc.streamaddon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.util.DialogBuilders;
import app.util.ThemeUtils;

public class SelectPlayerActivity extends Activity {
    @SuppressWarnings("ChainedMethodCall")
    private String dataString = "";
    private String mimeType = "video/*";

    /**
     * Returns each activity that answers ACTION_VIEW of the URL with the given MIME type, with the
     * matching intent filter filled in.
     */
    private List queryPlayers(final String mimeType, final String url) {
        final Intent intent = new Intent(
                "android.intent.action.VIEW", Uri.parse(url));
        intent.setDataAndType(Uri.parse(url),
                mimeType);

        final PackageManager manager = getApplicationContext()
                .getPackageManager();
        final List info = manager.queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
        return info;
    }

    private void launchPlayer(final ArrayList pTypes, final DialogInterface ignored, final int item) {
        final ResolveInfo type = (ResolveInfo) pTypes.get(item);
        final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setClassName(type.activityInfo.applicationInfo.packageName,
                type.activityInfo.name);
        intent.setDataAndType(Uri.parse(dataString), "video/*");
        startActivity(intent);
        ignored.cancel();
    }

    private void onPickerCancelled(final DialogInterface pDialog) {
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeUtils.applyTheme(this);
        // Applied after applyTheme with force set, so this style wins where both set an attribute.
        getTheme().applyStyle(R.style.TransparentActivity, true);

        final Intent intent = getIntent();

        dataString = intent.getDataString();
        mimeType = intent.getType() != null ? intent.getType() : mimeType;

        // With no URI there is nothing to open, so the activity closes before any layout is set.
        if (TextUtils.isEmpty(dataString)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_transparent);

        // Keyed by package name, so an app found by both queries appears once, with the later
        // query's entry kept; HashMap order decides the order in the dialog.
        final HashMap infos = new HashMap();
        final String[] videoType = {"video", "video/*"};

        for (int i = 0; i < videoType.length; i++) {
            final List list = queryPlayers(videoType[i], dataString);
            for (final Iterator iter = list.iterator(); iter.hasNext(); ) {
                final ResolveInfo element = (ResolveInfo) iter.next();
                infos.put(element.activityInfo.packageName, element);
            }
        }

        final ArrayList titles = new ArrayList();
        final ArrayList types2 = new ArrayList();

        for (final Iterator iter = infos.values().iterator(); iter.hasNext(); ) {
            final ResolveInfo info = (ResolveInfo) iter.next();
            CharSequence title = null;
            title = info.activityInfo.applicationInfo
                    .loadLabel(getPackageManager()).toString();
            // Apps whose package name starts with this prefix are left out; titles and types2 are
            // filled together, so a dialog index picks the matching ResolveInfo.
            if (!info.activityInfo.applicationInfo.packageName
                    .startsWith("org.leetzone")) {
                titles.add(title);
                types2.add(info);
            }
        }

        // When no app matches, the dialog shows its title and no items.
        final String[] titles2 = (String[]) titles.toArray(new String[titles.size()]);
        final AlertDialog.Builder builder = DialogBuilders.newBuilder(this);
        builder.setTitle(getString(R.string.player_open_with))
                .setItems(titles2, (d, which) -> launchPlayer(types2, d, which));
        final Dialog dialog = builder.create();
        dialog.setOnCancelListener(cancelled -> onPickerCancelled(cancelled));
        dialog.show();
    }
}
