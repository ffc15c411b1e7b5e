/*
 * Serves a media file as an HTTP response body, starting at a byte offset. The source is a
 * file-system path or, when no such file exists, the same string parsed as a URI and opened
 * through the app's content resolver. The constructor opens the stream and records the total size.
 * writeTo later skips the offset and copies the rest, so an instance delivers its body once.
 */
package media.server;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import ch.lorrolio.xbmc.app.KodiApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

import org.apache.http.entity.AbstractHttpEntity;

public class FileEntity extends AbstractHttpEntity
{
  protected final String path;
  /**
   * Bytes skipped before the body starts, taken from the request's Range start.
   */
  protected final long offset;
  private InputStream inputStream = null;
  /**
   * Total source size in bytes; -1 means it is unknown.
   */
  private long length = -1;
  private boolean finished = false;

  public FileEntity(final String path, final String contentType, final long offset) {
    super();
    if (path == null) {
      throw new IllegalArgumentException("File may not be null");
    }
    this.path = path;
    this.offset = offset;

    File localFile = new File(path);
    boolean exists = localFile.exists();

    if (exists) {

      try {
        this.inputStream = new FileInputStream(this.path);
        this.length = new File(this.path).length();
      } catch (FileNotFoundException e) {
        throw sneakyThrow(e);
      }

    } else {

      Uri uri = Uri.parse(path);

      try {

        // The descriptor is only used to read the size and is closed at once; the body comes from
        // a separate stream opened below.
        ParcelFileDescriptor fileDescriptor = KodiApp.getAppContext().getContentResolver().openFileDescriptor(uri, "r");

        try {
          this.length = fileDescriptor.getStatSize();

        } finally {
          if (fileDescriptor != null) {
            fileDescriptor.close();
          }
        }

        this.inputStream = KodiApp.getAppContext().getContentResolver().openInputStream(uri);

      } catch (Throwable e) {
        // Failures that are not I/O errors are wrapped in IOException, then thrown unchecked.
        throw sneakyThrow(e instanceof IOException ? e : new IOException(e));
      }
    }

    setContentType(contentType);
  }

  @Override
  public InputStream getContent() {
    try {
      // Opens a fresh stream on each call, picking the source the same way as the constructor.
      final InputStream content = new File(this.path).exists()
          ? new FileInputStream(this.path)
          : KodiApp.getAppContext().getContentResolver().openInputStream(Uri.parse(this.path));
      content.skip(this.offset);

      return content;

    } catch (final Throwable $ex) {
      throw sneakyThrow($ex);
    }
  }

  @Override
  public long getContentLength() {
    if (this.length != -1) {
      // Counts only the bytes after the offset: a size of 1000 and an offset of 200 give 800.
      return this.length - this.offset;
    }

    return -1;
  }

  @Override
  public boolean isRepeatable() {
    return false;
  }

  @Override
  public boolean isStreaming() {
    return !this.finished;
  }

  @Override
  public void writeTo(final OutputStream outstream) {
    if (outstream == null) {
      throw new IllegalArgumentException("Output stream may not be null");
    }

    final InputStream instream = this.inputStream;

    try {
      try {
        // Skipping here makes the bytes sent start at the Range start that the handler reports in
        // Content-Range.
        instream.skip(this.offset);

        final byte[] buffer = new byte[8192];
        int l;
        while ((l = instream.read(buffer)) > 0) {
          outstream.write(buffer, 0, l);
        }

      } finally {
        instream.close();
      }
    } catch (Exception ex) {
      // socket errors are not logged
      if (!(ex instanceof SocketException)) {
        ex.printStackTrace();
      }
    }

    this.finished = true;
  }

  /**
   * The cast to an inferred type variable lets a checked exception escape without a throws clause;
   * the return type lets callers write throw sneakyThrow(e).
   */
  private static <$T extends Throwable> RuntimeException sneakyThrow(Throwable $ex) throws $T {
    throw ($T)$ex;
  }
}
