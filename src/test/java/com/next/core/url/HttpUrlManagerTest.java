/*
 * Tests HttpUrlManager against JDK HttpServer and HttpsServer instances bound to loopback on ports
 * picked by the system. The shared serve helper registers /page and starts each server. Each test
 * stops its server in a finally block. The HTTPS test generates a self-signed key with keytool and
 * changes the JVM-wide default SSL socket factory. It restores that factory afterwards so other
 * connections in the same JVM are not affected. The last two tests only parse strings.
 */
package com.next.core.url;

import static org.junit.jupiter.api.Assertions.*;

import com.next.core.exception.AppException;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HttpUrlManagerTest {

  private final UrlManager manager=new HttpUrlManager();

  /** Serves "hello page" at /page on a loopback port; other paths answer 404. */
  private static <S extends HttpServer> S serve(S server) {
    server.createContext("/page", exchange -> {
      byte[] body="hello page".getBytes("UTF-8");
      // The body length is sent as a fixed content length before the body is written.
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      // Closing the exchange ends the response, so the client's read reaches end of stream.
      exchange.close();
    });
    server.start();
    return server;
  }

  @Test
  void fetchesPage() throws Exception {
    // Port 0 lets the system choose a free port, which is then read back from getAddress.
    HttpServer server=serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
    try {
      assertEquals("hello page", manager.getUrlContent("http://127.0.0.1:"+server.getAddress().getPort()+"/page"));
    } finally {
      server.stop(0);
    }
  }

  @Test
  void fetchFailuresThrow() throws Exception {
    HttpServer server=serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
    int closedPort;
    // The socket is bound only to obtain a free port; once closed, nothing listens there, so
    // connecting is refused.
    try (ServerSocket socket=new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      closedPort=socket.getLocalPort();
    }
    try {
      // The 404 for /missing makes getInputStream throw IOException, which comes back as
      // AppException.
      assertThrows(AppException.class, () -> manager.getUrlContent("http://127.0.0.1:"+server.getAddress().getPort()+"/missing"));
      assertThrows(AppException.class, () -> manager.getUrlContent("http://127.0.0.1:"+closedPort+"/page"));
      assertThrows(AppException.class, () -> manager.getUrlContent("not a url"));
    } finally {
      server.stop(0);
    }
  }

  @Test
  void fetchesPageOverHttpsWithTrustedCertificateOnly(@TempDir Path dir) throws Exception {
    String keystore=dir.resolve("localhost.p12").toString();
    char[] password="changeit".toCharArray();
    // keytool from the running JDK writes an RSA key pair, valid one day, for CN and SAN localhost
    // into a PKCS12 file in the temp directory.
    Process keytool=new ProcessBuilder(System.getProperty("java.home")+"/bin/keytool", "-genkeypair",
        "-alias", "localhost", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
        "-validity", "1", "-storetype", "PKCS12", "-keystore", keystore, "-storepass", "changeit").inheritIO().start();
    // A non-zero exit means no keystore, so the test stops here.
    assertEquals(0, keytool.waitFor());
    KeyStore store=KeyStore.getInstance("PKCS12");
    try (InputStream in=new FileInputStream(keystore)) {
      store.load(in, password);
    }
    KeyManagerFactory keys=KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(store, password);
    TrustManagerFactory trust=TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // The trust store is the same keystore, so this context trusts its own self-signed
    // certificate.
    trust.init(store);
    SSLContext context=SSLContext.getInstance("TLS");
    // A null SecureRandom selects the default source.
    context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
    HttpsServer server=HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(context));
    serve(server);
    String url="https://localhost:"+server.getAddress().getPort()+"/page";
    // The default factory is global to the JVM, so it is saved for the finally block.
    SSLSocketFactory previous=HttpsURLConnection.getDefaultSSLSocketFactory();
    try {
      // The default factory does not trust the self-signed certificate, so the handshake fails and
      // becomes AppException.
      assertThrows(AppException.class, () -> manager.getHttpsUrlContent(url));
      // The new default applies only to connections opened after this call, so the next fetch
      // trusts the server.
      HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
      assertEquals("hello page", manager.getHttpsUrlContent(url));
    } finally {
      HttpsURLConnection.setDefaultSSLSocketFactory(previous);
      server.stop(0);
    }
  }

  @Test
  void websiteAddressKeepsSchemeHostAndPort() {
    assertEquals("http://www.google.com/", manager.getWebSIteAddress("http://www.google.com/mobile/search.htm"));
    // The port is kept in the site address.
    assertEquals("https://example.org:8443/", manager.getWebSIteAddress("https://example.org:8443/a/b"));
  }

  @Test
  void domainIsHost() {
    assertEquals("www.google.com", manager.getDomain("http://www.google.com/mobile/search.htm"));
    assertEquals("example.org", manager.getDomain("https://example.org:8443/a/b"));
  }
}
