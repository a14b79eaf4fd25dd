package cn.tormerio.base.utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Posts form parameters to a URL off the main thread and hands the reply back on the main thread:
 * httpRequestDidFinish(this, url, body), or httpRequestDidFail(this, url) when there is none. The
 * url handed back is the very string given, so callers can tell their requests apart. cancel()
 * drops the answers of the requests still out.
 */
public class HttpRequester {

	static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	final Context context;
	private volatile int generation;

	public HttpRequester(Context context) {
		this.context = context;
	}

	public void request(HttpRequestListener listener, String url, Map<String, ?> params) {
		send(listener, url, encode(params));
	}

	/** Sends a POST of the form body, or a GET when body is null. */
	void send(final HttpRequestListener listener, final String url, final String body) {
		final int sent = generation;
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			public void run() {
				final String reply = fetch(url, body);
				main.post(new Runnable() {
					public void run() {
						if (sent != generation) {
							return;
						}
						if (reply == null) {
							listener.httpRequestDidFail(HttpRequester.this, url);
						} else {
							listener.httpRequestDidFinish(HttpRequester.this, url, reply);
						}
					}
				});
			}
		});
	}

	public void post(HttpRequestListener listener, String url, Map<String, ?> params) {
		request(listener, url, params);
	}

	public void sendRequest(HttpRequestListener listener, String url, Map<String, ?> params) {
		request(listener, url, params);
	}

	public void cancel() {
		generation++;
	}

	static String encode(Map<String, ?> params) {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				if (body.length() > 0) {
					body.append('&');
				}
				try {
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return body.toString();
	}

	/** The reply to a POST of the form body, or to a GET when body is null; null when there is none. */
	static String fetch(String url, String body) {
		try {
			byte[] reply = download(url, body);
			return reply == null ? null : new String(reply, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] download(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			return readAll(connection.getInputStream());
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				data.write(buffer, 0, n);
			}
			return data.toByteArray();
		} finally {
			in.close();
		}
	}
}
