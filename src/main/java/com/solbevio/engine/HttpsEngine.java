package com.solbevio.engine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Does an HTTP(S) request off the main thread and hands its outcome to a callback on the
 * request's own thread.
 */
public class HttpsEngine {

	public interface HttpsCallback {
		void onSuccess(Object obj);
		void onFailure(String msg, int status);
	}

	/**
	 * A 200 reply hands its body text to onSuccess; any other status goes to onFailure with that
	 * status, and no answer at all goes to onFailure with -1.
	 */
	public void get(final String address, final HttpsCallback callback) {
		// Callbacks run on this new thread, not the caller's, so anything that touches views must
		// be posted back to the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
					try {
						int status = connection.getResponseCode();
						if (status == HttpURLConnection.HTTP_OK)
							callback.onSuccess(read(connection.getInputStream()));
						else
							callback.onFailure(connection.getResponseMessage(), status);
					} finally {
						// In finally, so the connection is released even when a callback throws.
						connection.disconnect();
					}
				} catch (IOException e) {
					// Also reached on a refused or dropped connection, where no status exists.
					callback.onFailure(e.toString(), -1);
				}
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = stream.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			// trim drops surrounding whitespace, so a body of "1\n" reaches onSuccess as "1".
			return out.toString("UTF-8").trim();
		}
	}
}
