package com.solbevio.engine;

import android.content.Context;
import android.net.Uri;

/**
 * The licence server's calls. Its address is the system property "solbevio.licence.url", by
 * default this machine.
 */
public class ApiImpl {

	public ApiImpl(Context context) {
	}

	public void activateSdk(String code, HttpsEngine.HttpsCallback callback) {
		// The code is URI-encoded so that a character like & or = can't alter the query.
		String server = System.getProperty("solbevio.licence.url", "http://localhost:8650");
		new HttpsEngine().get(server + "/activate?code=" + Uri.encode(code), callback);
	}
}
