/*
 * HttpRequester calls the generic pair on the main thread. A listener may override that pair
 * itself, as DirectionsRequester's does, and then the typed overloads are never reached. Otherwise
 * it overrides only the typed pair for its requester class.
 */
package cn.tormerio.base.utilities;

/**
 * Hears the end of a request. A requester calls the HttpRequester overloads; by default they hand
 * on to the overload of the requester's own type, the one a listener overrides.
 */
public interface HttpRequestListener {

	/**
	 * A plain HttpRequester or a DirectionsRequester matches none of the four checks, so no
	 * overload runs.
	 */
	default void httpRequestDidFinish(HttpRequester request, String url, String body) {
		if (request instanceof AppsHttpRequest) {
			// The cast makes the compiler pick the typed overload; without it the call would
			// resolve to this method again and recurse.
			httpRequestDidFinish((AppsHttpRequest) request, url, body);
		} else if (request instanceof AsyncHttpRequest) {
			httpRequestDidFinish((AsyncHttpRequest) request, url, body);
		} else if (request instanceof HttpRequest) {
			httpRequestDidFinish((HttpRequest) request, url, body);
		} else if (request instanceof Request) {
			httpRequestDidFinish((Request) request, url, body);
		}
	}

	/**
	 * Dispatches in the same way as for a finished request, for a request that got no reply.
	 */
	default void httpRequestDidFail(HttpRequester request, String url) {
		if (request instanceof AppsHttpRequest) {
			httpRequestDidFail((AppsHttpRequest) request, url);
		} else if (request instanceof AsyncHttpRequest) {
			httpRequestDidFail((AsyncHttpRequest) request, url);
		} else if (request instanceof HttpRequest) {
			httpRequestDidFail((HttpRequest) request, url);
		} else if (request instanceof Request) {
			httpRequestDidFail((Request) request, url);
		}
	}

	/**
	 * Empty, so that any typed overload a listener leaves alone does nothing.
	 */
	default void httpRequestDidFinish(AppsHttpRequest request, String url, String body) {
	}

	default void httpRequestDidFail(AppsHttpRequest request, String url) {
	}

	default void httpRequestDidFinish(AsyncHttpRequest request, String url, String body) {
	}

	default void httpRequestDidFail(AsyncHttpRequest request, String url) {
	}

	default void httpRequestDidFinish(HttpRequest request, String url, String body) {
	}

	default void httpRequestDidFail(HttpRequest request, String url) {
	}

	default void httpRequestDidFinish(Request request, String url, String body) {
	}

	default void httpRequestDidFail(Request request, String url) {
	}
}
