package app.image.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.context.AppContextProvider;
import app.core.ConnectionManager;
import app.model.Server2;

import ch.lorrolio.xbmc.persistence.db.SettingsDB;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import i3.Callback;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.kodi.KodiStandIn;

/**
 * Artwork comes from Kodi's /image/ URLs through the app's Glide module and OkHttp client.
 */
@RunWith(RobolectricTestRunner.class)
public class KodiThumbnailTest {
    @Rule
    public TemporaryFolder files = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private KodiStandIn kodi;

    @Before
    public void kodiWithAlbumArt() throws Exception {
        kodi = KodiStandIn.start();
        kodi.fileRoot = files.getRoot();
        File cover = new File(files.getRoot(), "art/northern.jpg");
        cover.getParentFile().mkdirs();
        // The cover is an 80 by 60 JPEG, twice the width of the 40-pixel view it is later shown
        // in.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", cover);

        Server2 server = new Server2();
        server.setFriendlyName("Living Room");
        server.setIpAddress(kodi.host);
        server.setPort(kodi.httpPort);
        server.setId(SettingsDB.getSettingsDao().addSource(server));
        AppContextProvider.connectTo(app, Callback.fromServer(server));
    }

    @After
    public void stop() {
        // Glide is a process-wide singleton; tearing it down keeps one test's engine and client
        // out of the next.
        Glide.tearDown();
        kodi.stop();
    }

    private ImageView imageView() {
        ImageView view = new ImageView(app);
        // Fixed 40 by 40 layout params give Glide its target size without a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        return view;
    }

    /** Runs the main looper until the view shows something other than the given drawable. */
    private static Drawable shownBy(ImageView view, Drawable other) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds, each one running the main looper, where
        // Glide delivers its result.
        for (int i = 0; i < 400 && (view.getDrawable() == null || view.getDrawable() == other); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return view.getDrawable();
    }

    @Test
    public void albumThumbnailLoadsFromKodi() throws Exception {
        JsonObject album = kodi.library.getAsJsonArray("albums").get(0).getAsJsonObject();
        ImageView view = imageView();
        ColorDrawable placeholder = new ColorDrawable(0xff808080);

        ConnectionManager.createThumbnailRequest(app, new KodiThumbnailModel(album.get("thumbnail").getAsString()), placeholder)
                .into(view);

        Drawable shown = shownBy(view, placeholder);
        assertTrue(String.valueOf(shown), shown instanceof BitmapDrawable);
        // The 80-pixel cover is expected to be scaled down to the view's 40 pixels.
        assertEquals(40, ((BitmapDrawable) shown).getBitmap().getWidth());
    }

    @Test
    public void missingArtworkShowsTheFallback() throws Exception {
        ColorDrawable fallback = new ColorDrawable(0xff336699);
        for (KodiThumbnailModel model : new KodiThumbnailModel[]{
                new KodiThumbnailModel(""), new KodiThumbnailModel("image://%2fart%2fnone.jpg/"), null}) {
            ImageView view = imageView();
            ConnectionManager.createRequestWithFallback(app, model, fallback).into(view);
            // With null as the drawable to skip, the first drawable shown must already be the
            // fallback instance itself.
            assertSame(String.valueOf(model), fallback, shownBy(view, null));
        }
    }
}
