/*
 * Runs a small embedded HTTP server that exposes local media files and proxied remote URLs to
 * other devices on the network. Callers register a target through getFileUrl or getChromecastUrl,
 * which store it in a shared map under a random GUID and return a URL holding that GUID. Incoming
 * requests are routed by path prefix to a handler that looks the GUID up again. /file/ and /song/
 * requests are served from disk or a content URI, with a Range start honoured, and /chromecast/
 * requests are forwarded upstream. start must run before URLs are built, because port is only set
 * once the socket is bound.
 */
package media.server;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;

import app.model.Song2;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.ConnectionClosedException;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpServerConnection;
import org.apache.http.HttpStatus;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.RequestLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;

import app.util.UrlUtils;
import app.util.HttpDateUtils;
import app.util.NetworkUtils;

import app.context.AppContextProvider;
import i3.Callback;

public class MediaServer
{

  /**
   * A single shared instance; the server state itself is held in static fields.
   */
  private static final MediaServer instance = new MediaServer();
  /**
   * The accept loop, or null while the server is stopped; start and stop use it to decide what to
   * do.
   */
  private static AcceptThread serverThread;
  /**
   * Maps a GUID to a local path or content URI string. Every access is synchronized on the map,
   * because connection threads read it while callers add to it.
   */
  private static final HashMap fileUrls = new HashMap();
  /**
   * Maps a GUID to the URL that proxied requests are sent to. It is guarded the same way as
   * fileUrls.
   */
  private static final HashMap chromecastUrls = new HashMap();
  /**
   * Set to the port the socket actually bound to. Before start it is 0, which makes the socket
   * pick a free port.
   */
  public static int port = 0;

  //region Initializers

  private MediaServer() {}

  static HashMap getFileUrls() {
    return fileUrls;
  }

  static long getRangeStart(HttpRequest request) {
    return parseRangeStart(request);
  }

  public static MediaServer getInstance() {
    return instance;
  }

  /**
   * Reads only the first number of the first Range header. "bytes=500-999" splits to "bytes=500",
   * and stripping the non-digits gives 500. A suffix range such as "bytes=-500" leaves an empty
   * string, fails to parse and yields 0.
   */
  private static long parseRangeStart(HttpRequest request) {
    long rangeStart = 0;
    Header[] array = request.getHeaders("Range");
    if (array != null && array.length > 0) {
      final Header header = array[0];
      String s = header.getValue();
      final String[] split = s.split("-");
      if (split != null) {
        s = split[0].replaceAll("[^\\d]", "");
        try {
          rangeStart = Long.parseLong(s);
        } catch (NumberFormatException ex) {
        }
      }
    }

    return rangeStart;
  }
  //endregion

  //region Public methods

  public static String getChromecastUrl(String relativeUrl) {
    // A fresh random GUID per call, so the same target registered twice gets two entries.
    String guid = UUID.randomUUID().toString();
    synchronized (chromecastUrls) {
      chromecastUrls.put(guid, relativeUrl);
    }
    // The GUID is the segment right after /chromecast/; getTargetUrl uses only that segment and
    // ignores what follows it.
    return "http://" + NetworkUtils.getLocalIpAddress() + ":" + port + "/chromecast/" + guid + "/" + relativeUrl;
  }

  /**
   * Returns null for an empty path, and also when URL encoding fails, in which case nothing is
   * registered.
   */
  public static String getFileUrl(String localPath, String extension) {
    if (TextUtils.isEmpty(localPath)) {
      return null;
    }

    String guid = UUID.randomUUID().toString();
    String url = null;
    try {
      url = "http://" + NetworkUtils.getLocalIpAddress() + ":"
          + port + "/file/" + guid + "/" + UrlUtils.urlEncode(localPath) + extension;
      synchronized (fileUrls) {
        fileUrls.put(guid, localPath);
      }

    } catch (UnsupportedEncodingException ex) {
      ex.printStackTrace();
    }

    return url;
  }

  public void start() {
    // Binds a new socket only while no accept loop exists, so calling start twice does not rebind.
    if (serverThread == null) {
      try {

        serverThread = new AcceptThread();
        // Not a daemon, so the accept loop keeps the process alive while it listens.
        serverThread.setDaemon(false);
        serverThread.start();
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Clearing the maps makes every URL handed out earlier return 404 or 502 from then on.
   */
  public void stop() {
    synchronized (fileUrls) {
      fileUrls.clear();
    }
    synchronized (chromecastUrls) {
      chromecastUrls.clear();
    }

    if (serverThread != null) {
      // Closing the socket makes the blocked accept throw, which ends the loop; the interrupt
      // alone would not unblock it.
      serverThread.close();
      serverThread.interrupt();
    }

    serverThread = null;
  }
  //endregion

  static class AcceptThread extends Thread {

    private final ServerSocket serverSocket;
    private final HttpParams params;
    private final HttpService httpService;

    public AcceptThread() throws IOException {
      try {
        // With port 0 the system picks a free port, and reading getLocalPort back publishes it for
        // the URL builders.
        this.serverSocket = new ServerSocket(port);
        port = this.serverSocket.getLocalPort();
        Log.d("MusicPumpXBMC", this.serverSocket.getInetAddress().getHostAddress());
        this.params = new BasicHttpParams();
        // These parameters are applied to each accepted connection in run. The 5 s read timeout
        // bounds how long a keep-alive connection waits for its next request.
        this.params
            .setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
            .setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
            .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
            .setParameter(CoreProtocolPNames.ORIGIN_SERVER, "HttpComponents/1.1");

        // Set up the HTTP protocol processor
        BasicHttpProcessor httpProcessor = new BasicHttpProcessor();

        // Set up request handlers
        HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
        // The patterns match by prefix, so the path segments after the prefix carry the GUID or
        // song id to the handler.
        registry.register("/chromecast/*", new ProxyRequestHandler());
        // One handler instance serves both file and song paths; getLocalPath tells them apart by
        // the first path segment.
        FileRequestHandler requestHandler = new FileRequestHandler();
        registry.register("/file/*", requestHandler);
        registry.register("/song/*", requestHandler);

        // Set up the HTTP service
        this.httpService = new HttpService(httpProcessor, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());
        this.httpService.setParams(this.params);
        this.httpService.setHandlerResolver(registry);

      } catch (final Throwable $ex) {
        throw sneakyThrow($ex);
      }
    }

    public void close() {
      try {
        if (this.serverSocket != null) {
          this.serverSocket.close();
        }

      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }

    @Override
    public void run() {
      Log.d("MusicPumpXBMC", "Listening on port " + this.serverSocket.getLocalPort());
      while (!Thread.interrupted()) {
        try {
          // Set up HTTP connection
          Socket socket = this.serverSocket.accept();
          DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
          Log.d("MusicPumpXBMC", "Incoming connection from " + socket.getInetAddress());
          conn.bind(socket, this.params);

          // Start worker thread
          Thread t = new ConnectionThread(this.httpService, conn);
          // Daemon worker threads do not keep the process alive after the accept loop ends.
          t.setDaemon(true);
          t.start();
        } catch (InterruptedIOException ex) {
          break;
        } catch (IOException ex) {
          System.err.println("I/O error initialising connection thread: "
              + ex.getMessage());
          break;
        }
      }
    }

    private static <$T extends Throwable> RuntimeException sneakyThrow(Throwable $ex) throws $T {
      throw ($T)$ex;
    }
  }

  static class FileRequestHandler implements HttpRequestHandler {

    public FileRequestHandler() {
      super();
    }

    private boolean hasRangeHeader(HttpRequest request) {
      Header[] array = request.getHeaders("Range");
      if (array != null && array.length > 0) {
        return true;
      }

      return false;
    }

    /**
     * Writes a fixed HTML body for 404 responses; a failure while writing is thrown on unchecked.
     */
    private static void writeNotFound(final OutputStream outstream) {
      try {
        try (final OutputStreamWriter writer = new OutputStreamWriter(outstream, "UTF-8")) {

          writer.write("<html><body><h1>");
          writer.write("File not found");
          writer.write("</h1></body></html>");

          writer.flush();
        }

      } catch (final Throwable $ex) {
        throw sneakyThrow($ex);
      }
    }

    private boolean fileExists(String localPath) {

      if (localPath == null) {
        return false;
      }

      File localFile = new File(localPath);
      boolean exists = localFile.exists();

      if (exists) {
        return true;
      }

      // A path that is not a file is tried as a content URI; a null descriptor or any error counts
      // as missing.
      Uri uri = Uri.parse(localPath);
      try {

        ParcelFileDescriptor fileDescriptor = KodiApp.getAppContext().getContentResolver().openFileDescriptor(uri, "r");

        exists = true;

        if (fileDescriptor != null) {
          try {
            // a content URI without a known size is treated as missing
            if (fileDescriptor.getStatSize() == -1) {
              exists = false;
            }

          } finally {
            fileDescriptor.close();
          }
        } else {
          exists = false;
        }

      } catch (Throwable e) {
        exists = false;
        e.printStackTrace();
      }

      return exists;
    }

    /**
     * Regular files report their size on disk. Otherwise the content descriptor's size is used,
     * and 0 is returned when the descriptor is null or opening it fails.
     */
    public long getFileLength(String localPath) {

      final File file = new File(localPath);
      if (file.exists() && file.isFile()) {
        return file.length();
      }

      Uri uri = Uri.parse(localPath);

      try {

        ParcelFileDescriptor fileDescriptor = KodiApp.getAppContext().getContentResolver().openFileDescriptor(uri, "r");
        long length = 0;

        if (fileDescriptor != null) {
          try {
            length = fileDescriptor.getStatSize();

          } finally {
            fileDescriptor.close();
          }

          return length;

        }
      } catch (Throwable e) {
        Log.d("MusicPumpXBMC", e.getMessage(), e);
      }

      return 0;

    }

    public String getLocalPath(HttpRequest request) {
      String localPath = null;
      RequestLine requestLine = request.getRequestLine();

      String uri = requestLine.getUri();
      Log.d("MusicPumpXBMC", "Request for local file: " + uri);
      // "/file/abc/x.mp3" splits to ["", "file", "abc", "x.mp3"], so parts[1] is the prefix and
      // parts[2] the GUID or song id.
      String[] parts = uri.split("/");

      if (parts.length > 2 && parts[1].equals("song")) {
        int songId = -1;
        try {
          // A non-numeric id leaves -1, so no database lookup happens and the result stays null.
          songId = Integer.parseInt(parts[2]);

        } catch (NumberFormatException ex) {}

        Song2 song = null;
        if (songId != -1) {
          song = DB.getInstance().getSong(songId);
        }

        if (song != null) {

          localPath = song.getFilePath();
        }

      } else if (parts.length > 2 && parts[1].equals("file")) {
        String guid = parts[2];
        synchronized (MediaServer.getFileUrls()) {
          localPath = (String) MediaServer.getFileUrls().get(guid);
        }
      }

      return localPath;
    }

    @Override
    public void handle(HttpRequest request, final HttpResponse response, HttpContext context) throws HttpException {
      final String method = request.getRequestLine().getMethod().toUpperCase(Locale.ENGLISH);

      if (!method.equals("GET") && !method.equals("HEAD") && !method.equals("POST")) {
        throw new MethodNotSupportedException(method + " method not supported");
      }

      // A null path, for an unknown GUID or song, fails fileExists below and gives a 404.
      String localPath = getLocalPath(request);

      if (!this.fileExists(localPath)) {
        response.setStatusCode(HttpStatus.SC_NOT_FOUND);
        final EntityTemplate body = new EntityTemplate(outstream -> writeNotFound(outstream));

        body.setContentType("text/html; charset=UTF-8");
        response.setEntity(body);

      } else {
        boolean hasRangeHeader = hasRangeHeader(request);
        // Any Range header at all, whatever its value, gives 206.
        if (hasRangeHeader) {
          response.setStatusCode(HttpStatus.SC_PARTIAL_CONTENT);
        } else {

          response.setStatusCode(HttpStatus.SC_OK);
        }

        long rangeStart = getRangeStart(request);
        if (method.equals("GET") || method.equals("POST")) {

          String contentType = "audio/mpeg";
          HttpEntity body = new FileEntity(localPath, contentType, rangeStart);
          response.setEntity(body);

        } else if (method.equals("HEAD")) {
          // HEAD sends no body but still gets the same length and range headers as GET.
          response.setEntity(null);
        }

        response.addHeader("Accept-Ranges", "bytes");

        long contentLength = getFileLength(localPath);

        // The range always ends at the last byte. With a size of 1000 and a start of 200 this
        // gives "bytes 200-999/1000" and Content-Length 800, matching what FileEntity writes.
        response.addHeader("Content-Range", "bytes " + rangeStart + "-" + (contentLength - 1) + "/" + contentLength);
        response.addHeader("Content-Length", "" + (contentLength - rangeStart));
        response.addHeader("Server", "Kodi Remote (Android)");
        response.addHeader("Connection", "Keep-Alive");
        response.addHeader("Keep-Alive", "timeout=5, max=100");

        response.addHeader("Content-Type", "audio/mpeg");

        String dateString = HttpDateUtils.formatHttpDate(new Date());
        response.addHeader("Date", dateString);
        response.addHeader("Last-Modified", dateString);
      }
    }

    private static <$T extends Throwable> RuntimeException sneakyThrow(Throwable $ex) throws $T {
      throw ($T)$ex;
    }
  }

  static class ProxyRequestHandler implements HttpRequestHandler {

    public ProxyRequestHandler() {
      super();
    }

    /**
     * Adds Basic credentials from the current app context to the incoming request, so the
     * header-copying loop in proxyRequest forwards them upstream; nothing is added when either
     * value is empty.
     */
    private void addAuthHeader(HttpRequest request) {

      Callback c = AppContextProvider.getCurrent();

      if (c != null && !TextUtils.isEmpty(c.getUsername()) && !TextUtils.isEmpty(c.getPassword())) {
        String auth = c.getUsername() + ":" + c.getPassword();
        request.addHeader(new BasicHeader("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));

      }
    }

    private static String getTargetUrl(RequestLine requestLine) {
      String uri = requestLine.getUri();
      if (uri == null || !uri.startsWith("/chromecast/")) {
        return null;
      }
      String path = uri.substring("/chromecast/".length());
      int slash = path.indexOf('/');
      // Everything after /chromecast/ up to the next slash is the GUID. An unknown GUID returns
      // null, which leads to a 502.
      String guid = slash == -1 ? path : path.substring(0, slash);
      synchronized (chromecastUrls) {
        return (String) chromecastUrls.get(guid);
      }
    }

    /**
     * Builds an outgoing request to the registered URL with the same method, headers and POST
     * body. It returns the upstream response, or null when the GUID is unknown or the request
     * fails.
     */
    private HttpResponse proxyRequest(HttpRequest request) {

      RequestLine requestLine = request.getRequestLine();

      String targetUrl = getTargetUrl(requestLine);
      if (targetUrl == null) {
        return null;
      }

      HttpClient client = new DefaultHttpClient();

      // This must come before the header loop below, because the credentials travel as a header on
      // the incoming request.
      addAuthHeader(request);

      HttpResponse response = null;

      HttpRequestBase toSendRequest;
      switch (requestLine.getMethod().toUpperCase()) {
        case "GET":
          toSendRequest = new HttpGet(targetUrl);
          break;
        case "POST":
          toSendRequest = new HttpPost(targetUrl);
          break;
        case "HEAD":
          toSendRequest = new HttpHead(targetUrl);
          break;
        default:
          // handle rejects every method other than GET, HEAD and POST beforehand, so this branch
          // is not reached from it.
          toSendRequest = new HttpGet(targetUrl);
          break;
      }

      for (Header header : request.getAllHeaders()) {
        String name = header.getName();
        // These headers describe the original hop and body framing; the client sets its own for
        // the new target.
        if (!name.equalsIgnoreCase("Host") && !name.equalsIgnoreCase("Content-Length")
            && !name.equalsIgnoreCase("Transfer-Encoding")) {
          toSendRequest.addHeader(header);
        }
      }
      if (toSendRequest instanceof HttpPost && request instanceof HttpEntityEnclosingRequest) {
        ((HttpPost) toSendRequest).setEntity(((HttpEntityEnclosingRequest) request).getEntity());
      }

      try {
        Log.d("MusicPumpXBMC", "starting download");
        response = client.execute(toSendRequest);
        Log.d("MusicPumpXBMC", "downloaded");
      } catch (ClientProtocolException ex) {
        Log.e("MusicPumpXBMC", "Error downloading (ClientProtocolException)", ex);
      } catch (IOException ex) {
        Log.e("MusicPumpXBMC", "Error downloading (IOException)", ex);
      }

      return response;
    }

    @Override
    public void handle(HttpRequest request, final HttpResponse response, HttpContext context) throws HttpException {
      final String method = request.getRequestLine().getMethod().toUpperCase(Locale.ENGLISH);

      if (!method.equals("GET") && !method.equals("HEAD") && !method.equals("POST")) {
        throw new MethodNotSupportedException(method + " method not supported");
      }

      HttpResponse proxyResponse = proxyRequest(request);
      if (proxyResponse == null) {
        // the upstream request failed
        response.setStatusCode(HttpStatus.SC_BAD_GATEWAY);
        return;
      }
      // Upstream headers and body are passed through as they are, so the client sees the upstream
      // response.
      response.setHeaders(proxyResponse.getAllHeaders());
      response.setEntity(proxyResponse.getEntity());
    }
  }

  static class ConnectionThread extends Thread {

    private final HttpService service;
    private final HttpServerConnection connection;

    public ConnectionThread(final HttpService service, final HttpServerConnection connection) {
      this.service = service;
      this.connection = connection;
    }

    @Override
    public void run() {
      Log.d("MusicPumpXBMC", "New connection thread");
      HttpContext context = new BasicHttpContext(null);
      try {
        // Serves requests one after another on the same connection for keep-alive, until the
        // client closes it, the read timeout fires or the thread is interrupted.
        while (!Thread.interrupted() && this.connection.isOpen()) {
          this.service.handleRequest(this.connection, context);
        }
      } catch (ConnectionClosedException ex) {
        Log.e("MusicPumpXBMC", "Client closed connection");
      } catch (IOException ex) {
        Log.e("MusicPumpXBMC", "I/O error: " + ex.getMessage());
        ex.printStackTrace();
      } catch (HttpException ex) {
        Log.e("MusicPumpXBMC", "Unrecoverable HTTP protocol violation: " + ex.getMessage());
      } catch (IllegalArgumentException ex) {
        Log.e("MusicPumpXBMC", "IllegalArgumentException: " + ex.getMessage());
      } finally {
        try {
          // The connection is shut down on every exit path, including those caused by errors.
          this.connection.shutdown();
        } catch (IOException ignore) {
          ignore.printStackTrace();
        }
      }
    }
  }
}
