/*
 * Opens HOME as root for local music playback once storage permission is granted, requesting the
 * permission first when it is missing. Before starting HOME it binds this activity as the app
 * context and pauses the router adapter, then finishes itself. A denied permission also finishes
 * it.
 */
package ch.lorrolio.xbmc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.context.AppContextProvider;
import app.navigation.Activities;
import app.playback.sink.AudioOutputSwitcher;
import app.remote2.LocaleActivity;
import app.util.Settings2;

public class StartupMusicPlayerActivity extends LocaleActivity
{
    private void startMusicPlayer() {
        AppContextProvider.bindActivity(this);
        AudioOutputSwitcher.pauseRouterAdapter();

        final Intent musicPlayerIntent = new Intent(this, Activities.HOME);
        musicPlayerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        musicPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        musicPlayerIntent.putExtra("rootactivity", true);
        musicPlayerIntent.putExtra("opendrawer", Settings2.getBooleanValue("settings_open_drawer_on_start", false));
        startActivity(musicPlayerIntent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("MusicPumpXBMC", "StartupMusicPlayerActivity::onCreate");
        super.onCreate(savedInstanceState);
        if (!Settings2.hasStoragePermission()) {
            Settings2.requestStoragePermission(this);
        } else {
            startMusicPlayer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. Permission is checked again rather than reading
        // grantResults, and a denial closes the activity.
        if (requestCode == 1) {
            if (Settings2.hasStoragePermission()) {
                startMusicPlayer();
            } else
                finish();
        }
    }
}
