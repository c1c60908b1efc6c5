/*
 * Gives Apache HttpClient TLS sockets from its own SSLContext. The instance initializer runs right
 * after super(keyStore) and builds a TLS context from the platform's default trust managers. Both
 * createSocket overrides then take their sockets from that context rather than from the
 * superclass.
 */
package com.mob.tools.b;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 支持Tls的SSLSocketFactory
 */
public class o extends SSLSocketFactory {

	SSLContext a;

	{
		a = SSLContext.getInstance("TLS");
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trust anchors, so the
		// keyStore passed to the constructor does not decide trust for sockets made by the
		// overrides below.
		tmf.init((KeyStore) null);
		TrustManager[] tms = tmf.getTrustManagers();
		a.init(null, tms, new SecureRandom());
	}

	public o(KeyStore keyStore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(keyStore);
	}

	/**
	 * Hostname checking keeps the superclass setting until this is called.
	 */
	public void a() {
		setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
	}

	@Override
	public Socket createSocket() throws IOException {
		return a.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		return a.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

}
