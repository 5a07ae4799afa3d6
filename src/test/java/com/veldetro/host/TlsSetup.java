package com.veldetro.host;

import org.junit.runner.notification.RunListener;

/**
 * Surefire listener that loads the JDK's TLS classes before Robolectric puts Conscrypt first among the
 * security providers: the server replacement's HTTPS side (JDK SunJSSE) reads its named EC groups once
 * per JVM, and Conscrypt's EC parameters can't describe all of them.
 */
public class TlsSetup extends RunListener {
  public TlsSetup() throws ClassNotFoundException {
    Class.forName("sun.security.ssl.SSLSessionImpl");
  }
}
