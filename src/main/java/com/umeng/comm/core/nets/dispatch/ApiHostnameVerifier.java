/*
 * Accepts an HTTPS connection only when the session's peer host equals one fixed API host name,
 * ignoring case, and the platform's default verifier also accepts it.
 */
package com.umeng.comm.core.nets.dispatch;

import com.umeng.comm.core.utils.Log;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class ApiHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		Log.d("hostname", "Warning: URL Host: " + hostname + " vs. " + session.getPeerHost());
		// Both checks must pass, and they run in order, so the default verifier is consulted only
		// for the fixed host.
		return session.getPeerHost().equalsIgnoreCase("api.wsq.umeng.com")
				&& HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
