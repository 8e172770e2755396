/*
 * Sends requests over HttpURLConnection, but unlike the real client only their method, URL and
 * user agent; their headers and body are dropped.
 */
package android.net.http;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.HttpVersion;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * Stand-in for android.net.http.AndroidHttpClient, which SDK 35 no longer has: runs a request over
 * HttpURLConnection and hands httpcore's response to the handler.
 */
public final class AndroidHttpClient {
	private final String userAgent;

	private AndroidHttpClient(String userAgent) {
		this.userAgent = userAgent;
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler) throws IOException {
		final HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
		try {
			connection.setRequestMethod(request.getMethod());
			connection.setRequestProperty("User-Agent", userAgent);
			final int status = connection.getResponseCode();
			final BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status,
					connection.getResponseMessage());
			response.setEntity(new InputStreamEntity(
					status < 400 ? connection.getInputStream() : connection.getErrorStream(),
					connection.getContentLength()));
			return handler.handleResponse(response);
		} finally {
			connection.disconnect();
		}
	}
}
