/*
 * Tests the request layer against a local HTTP server that echoes the raw request body inside the
 * apps123callback wrapper. The JSON parsers must strip such wrappers, and replies and failures
 * must arrive on the main looper with the URL they were sent to.
 */
package cn.tormerio.base.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import cn.tormerio.base.AppsTestCase;
import cn.tormerio.base.AppsTestSupport;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest extends AppsTestCase {

	HttpServer server;
	String base;
	final List<String> heard = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port; base is built from the port it chose.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The reply repeats the request body as is, so a request with id=7 comes back with got
			// set to "id=7".
			byte[] body = ("apps123callback({\"got\":\"" + new String(exchange.getRequestBody().readAllBytes(), "UTF-8") + "\"})").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void theJsonpWrapperIsCut() {
		// Each form must parse: the named wrapper, any other wrapper name, and plain JSON with
		// spaces around it. A body that is not JSON gives null.
		assertEquals(1, JsonUtil.parseJSONObject("apps123callback({\"a\":1})").optInt("a"));
		assertEquals(2, JsonUtil.parseJSONArray("null([1,2])").length());
		assertEquals(3, JsonUtil.parseJSONObject(" {\"a\":3} ").optInt("a"));
		assertNull(JsonUtil.parseJSONObject("<html>error</html>"));
	}

	@Test
	public void aReplyComesBackOnTheMainLooperWithItsUrl_aFailureToo_aCancelledOneNot() {
		final String url = base + "/Apps123/x.action";
		// Port 1 on localhost is expected to refuse the connection, so this request takes the
		// failure path.
		final String dead = "http://127.0.0.1:1/x.action";
		HttpRequestListener listener = new AppsHttpRequestListener() {
			public void httpRequestDidFinish(AppsHttpRequest request, String u, String body) {
				assertSame(Looper.getMainLooper(), Looper.myLooper());
				assertSame(url, u);
				heard.add(JsonUtil.parseJSONObject(body).optString("got"));
			}

			public void httpRequestDidFail(AppsHttpRequest request, String u) {
				assertSame(dead, u);
				heard.add("failed");
			}
		};
		AppsHttpRequest cancelled = new AppsHttpRequest(RuntimeEnvironment.getApplication());
		cancelled.request(listener, url, Collections.singletonMap("id", "cancelled"));
		// Cancelled right after it is sent, this request must never reach the listener, which is
		// why heard ends with exactly two entries.
		cancelled.cancel();
		new AppsHttpRequest(RuntimeEnvironment.getApplication()).request(listener, url, Collections.singletonMap("id", "7"));
		new AppsHttpRequest(RuntimeEnvironment.getApplication()).post(listener, dead, null);
		AppsTestSupport.waitFor(() -> heard.size() >= 2);
		assertTrue(heard.contains("id=7"));
		assertTrue(heard.contains("failed"));
		assertEquals(2, heard.size());
	}
}
