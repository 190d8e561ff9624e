// Makes the stand-in server's certificate once (target/stub-server.jks): a self-signed key for the
// https outside hosts of stubs/server/hosts. The same file is the JVM's trust store in tests and the
// start (-Djavax.net.ssl.trustStore), so the app's https calls trust the stand-in and nothing else.
// Run by exec-maven-plugin as: java tools/StubCert.java <keystore>
import java.nio.file.*;

public class StubCert {
  public static void main(String[] args) throws Exception {
    Path store = Paths.get(args[0]);
    if (Files.exists(store)) return;
    Files.createDirectories(store.getParent());
    String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
    Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
        "-dname", "CN=stubs.server", "-ext", "SAN=dns:www.pgyer.com,dns:mobile-s1.example,dns:localhost,ip:127.0.0.1",
        "-validity", "3650",
        "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit")
        .inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
  }
}
