package cn.tormerio.base.utilities;

import android.content.Context;

/**
 * Asks the directions service for a route (a GET of the URL that DirectionsUrlUtil makes) and hands
 * the reply to the listener; no answer comes after cancel() or when there is no reply.
 */
public class DirectionsRequester extends HttpRequester {

	public DirectionsRequester(Context context) {
		super(context);
	}

	public void request(final DirectionsListener listener, String url) {
		send(new HttpRequestListener() {
			public void httpRequestDidFinish(HttpRequester request, String url, String body) {
				listener.onDirections(body);
			}
		}, url, null);
	}
}
