package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import http.HttpClients;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Artwork helpers: the blurred backdrops behind detail screens, and downloads of Kodi artwork
 * into files (folder.jpg, shared pictures).
 */
public abstract class BitmapUtils {
    private static final int BLUR_RADIUS = 4;

    /**
     * A blurred copy, made at a quarter of the size (the backdrop is scaled up again when drawn).
     */
    public static Bitmap createBlurredBitmap(Context context, Bitmap source) {
        int width = Math.max(1, source.getWidth() / 4);
        int height = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, true);
        boxBlur(pixels, width, height, false);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    public static Bitmap blur(Context context, Bitmap source) {
        return createBlurredBitmap(context, source);
    }

    /**
     * One pass of a box blur, along the rows or along the columns.
     */
    private static void boxBlur(int[] pixels, int width, int height, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[rows ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(length - 1, i + BLUR_RADIUS); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pixels[rows ? l * width + i : i * width + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    /**
     * Saves the artwork at url into file, through the app's HTTP client (the saved server's
     * credentials answer Basic auth). A failed download is logged and leaves no file.
     */
    public static void downloadToFile(String url, File file) {
        if (url == null || file == null) {
            return;
        }
        try (Response response = HttpClients.createBuilder().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.e("MusicPumpXBMC", "Download failed: HTTP " + response.code() + " " + url);
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException | IllegalArgumentException ex) {
            Log.e("MusicPumpXBMC", "Download failed: " + url, ex);
            file.delete();
        }
    }
}
