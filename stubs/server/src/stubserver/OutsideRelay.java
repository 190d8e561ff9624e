// Front of the outside hosts' port 80. Real servers take request targets that hold characters a URI
// may not (the reverse geocoder's URL carries raw JSON: postStr={'lon':..}); the JDK's HttpServer
// answers those with 400. So port 80 relays each connection to the HttpServer over one connection of
// its own, with such characters of every request line percent-encoded; all other bytes pass as they are.
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class OutsideRelay {
  private static final String NOT_IN_URI = "\"<>\\^`{|}";

  private OutsideRelay() {
  }

  static void start(InetSocketAddress front, InetSocketAddress back) throws IOException {
    ServerSocket server = new ServerSocket();
    server.setReuseAddress(true);
    server.bind(front);
    daemon(() -> {
      while (true) {
        try {
          Socket client = server.accept();
          daemon(() -> relay(client, back));
        } catch (IOException e) {
          return;
        }
      }
    });
  }

  private static void daemon(Runnable r) {
    Thread t = new Thread(r, "stub-relay");
    t.setDaemon(true);
    t.start();
  }

  private static void relay(Socket client, InetSocketAddress back) {
    try (client; Socket server = new Socket(back.getAddress(), back.getPort())) {
      daemon(() -> {
        try (client) {
          server.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException ignored) {
          // the client or the server hung up
        }
      });
      InputStream in = new BufferedInputStream(client.getInputStream());
      OutputStream out = server.getOutputStream();
      for (String line; (line = readLine(in)) != null; out.flush()) {
        writeLine(out, encodeTarget(line));
        long length = 0;
        boolean chunked = false;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
          String h = line.toLowerCase(Locale.ROOT);
          if (h.startsWith("content-length:")) length = Long.parseLong(h.substring(15).trim());
          if (h.startsWith("transfer-encoding:") && h.contains("chunked")) chunked = true;
          writeLine(out, line);
        }
        writeLine(out, "");
        if (!chunked) copy(in, out, length);
        while (chunked) {
          String size = readLine(in);
          writeLine(out, size);
          long n = Long.parseLong(size.split(";")[0].trim(), 16);
          if (n == 0) {
            do writeLine(out, line = readLine(in)); while (!line.isEmpty());
            break;
          }
          copy(in, out, n);
          writeLine(out, readLine(in));
        }
      }
      server.shutdownOutput();
    } catch (IOException | RuntimeException ignored) {
      // a broken request ends its connection
    }
  }

  /** The request line with the target's characters that a URI may not hold percent-encoded. */
  static String encodeTarget(String requestLine) {
    int a = requestLine.indexOf(' ');
    int b = requestLine.lastIndexOf(' ');
    if (a < 0 || b <= a) return requestLine;
    StringBuilder target = new StringBuilder();
    for (char c : requestLine.substring(a + 1, b).toCharArray()) {
      if (c > 0x20 && c < 0x7f && NOT_IN_URI.indexOf(c) < 0) target.append(c);
      else target.append(String.format("%%%02X", (int) c & 0xff));
    }
    return requestLine.substring(0, a + 1) + target + requestLine.substring(b);
  }

  /** One line in ISO-8859-1 (each byte one char), without its CR LF; null at the end of the stream. */
  private static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    int c;
    while ((c = in.read()) != '\n') {
      if (c < 0) return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
      line.write(c);
    }
    String s = line.toString(StandardCharsets.ISO_8859_1);
    return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
  }

  private static void writeLine(OutputStream out, String line) throws IOException {
    out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
  }

  private static void copy(InputStream in, OutputStream out, long n) throws IOException {
    byte[] buf = new byte[8192];
    while (n > 0) {
      int r = in.read(buf, 0, (int) Math.min(buf.length, n));
      if (r < 0) throw new IOException("body cut short");
      out.write(buf, 0, r);
      n -= r;
    }
  }
}
