/*
 * Robolectric tests that launch the tab screen, show tab "304" and check the merchant page against
 * what the server returns. The checks cover the page's texts, its call intent and its small Google
 * map marker, the full Google map with both points and a route, and the Baidu map page. Each test
 * except the last starts through merchantTab, which places the member's last known location before
 * launch and waits until the page holds its company info. SupportMapFragment.servicesMissing and
 * the "apps.server" system property are shared static state, so the tests that change them put
 * them back in a finally block.
 */
package cn.tormerio.shell.tabs.about_merchant.layout5;

import static org.junit.Assert.*;

import android.location.LocationManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsTestCase;
import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.shell.zhangshangmeibohui.R;

import shopserver.ShopServer;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

@RunWith(RobolectricTestRunner.class)
public class AboutMerchantTest extends AppsTestCase {

	/** The tab screen on the merchant tab, the member standing at 23.10, 113.30. */
	private static AppsFragmentContainerActivity merchantTab() {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		// Coarse location is granted on the shadow application first, so that reading the member's
		// location is permitted.
		org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
		android.location.Location here = new android.location.Location(LocationManager.PASSIVE_PROVIDER);
		here.setLatitude(23.10);
		here.setLongitude(113.30);
		// The passive provider's last known position becomes the member's point: it is the second
		// marker and the route's first point in the full-map test.
		org.robolectric.Shadows.shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);
		AppsFragmentContainerActivity tabs = AppsTestSupport.launch();
		tabs.showTab("304");
		final About_MerchantLayout5GoogleFragment page = (About_MerchantLayout5GoogleFragment) tabs.rootFragment;
		// Waiting for companyInfo means every caller gets a page whose text views are already
		// filled.
		AppsTestSupport.waitFor(() -> page.companyInfo != null);
		return tabs;
	}

	private static String text(AppsFragmentContainerActivity tabs, int id) {
		return ((TextView) tabs.findViewById(id)).getText().toString();
	}

	@Test
	public void merchantPageShowsTheCompanyCallsAndMarksItOnTheMap() {
		AppsFragmentContainerActivity tabs = merchantTab();
		assertEquals("青禾生活馆", text(tabs, R.id.company_name));
		// The shown text is the title resource joined directly to the server's value, with nothing
		// between them, so the expected string is built the same way.
		assertEquals(tabs.getString(R.string.adress_title) + "广州市天河区体育西路 100 号", text(tabs, R.id.company_address));
		assertEquals(tabs.getString(R.string.company_phone_title) + "020-38880000", text(tabs, R.id.company_phone));
		assertEquals(tabs.getString(R.string.postcode_title) + "510620", text(tabs, R.id.company_postCode));

		tabs.findViewById(R.id.call_phone).performClick();
		// getNextStartedActivity takes the intent the click started, here an ACTION_CALL whose
		// data is a tel: URI of the company phone.
		Intent call = Shadows.shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:020-38880000", call.getDataString());

		About_MerchantLayout5GoogleFragment page = (About_MerchantLayout5GoogleFragment) tabs.rootFragment;
		GoogleMap map = ((com.google.android.gms.maps.SupportMapFragment) tabs.getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		// Exactly one marker is expected, the company's own.
		assertEquals(1, map.getMarkers().size());
		assertEquals("青禾生活馆", ((TextView) tabs.findViewById(R.id.map_title)).getText().toString());
	}

	@Test
	public void merchantPageHasItsMapAgainAfterAnotherTabAndAnotherActivity() {
		final AppsFragmentContainerActivity tabs = merchantTab();
		// Another tab is shown before the lifecycle run, so the merchant page is off screen while
		// the activity is paused and stopped.
		tabs.showTab("305");
		// another activity (a share chooser, a call) comes over the tab screen and goes
		android.app.Instrumentation instrumentation = new android.app.Instrumentation();
		// Pause, stop, restart, start and resume are called in the order a real activity passes
		// through when another one covers it and then leaves.
		instrumentation.callActivityOnPause(tabs);
		instrumentation.callActivityOnStop(tabs);
		instrumentation.callActivityOnRestart(tabs);
		instrumentation.callActivityOnStart(tabs);
		instrumentation.callActivityOnResume(tabs);
		AppsTestSupport.waitFor(() -> true);
		tabs.showTab("304");
		// The map fragment is looked up again after returning, since the test waits for it to be
		// present before reading its map.
		AppsTestSupport.waitFor(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.map) != null);
		GoogleMap map = ((com.google.android.gms.maps.SupportMapFragment) tabs.getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		AppsTestSupport.waitFor(() -> map.getMarkers().size() == 1);
		assertEquals("青禾生活馆", ((TextView) tabs.findViewById(R.id.map_title)).getText().toString());
	}

	@Test
	public void infoWindowOpensTheFullMapWithBothPointsAndTheDrivingRoute() {
		final AppsFragmentContainerActivity tabs = merchantTab();
		((View) tabs.findViewById(R.id.map_title).getParent()).performClick();
		AppsTestSupport.waitFor(() -> tabs.GetCurrentFragment() instanceof About_MerchantLayout5GoogleMapFragment);
		final About_MerchantLayout5GoogleMapFragment full = (About_MerchantLayout5GoogleMapFragment) tabs.GetCurrentFragment();
		// The route comes back later than the markers, so the wait is on a polyline being present
		// and not only on the map.
		AppsTestSupport.waitFor(() -> full.googleMap != null && !full.googleMap.getPolylines().isEmpty());
		// Marker 0 is the company and marker 1 is the member placed by merchantTab.
		assertEquals(23.1375, full.googleMap.getMarkers().get(0).getPosition().latitude, 1e-6);
		assertEquals(23.10, full.googleMap.getMarkers().get(1).getPosition().latitude, 1e-6);
		LatLng target = full.googleMap.getCameraTarget();
		// The camera centres on the midpoint of the two points: (23.1375 + 23.10) / 2 = 23.11875
		// and (113.3208 + 113.30) / 2 = 113.3104.
		assertEquals((23.1375 + 23.10) / 2, target.latitude, 1e-6);
		assertEquals((113.3208 + 113.30) / 2, target.longitude, 1e-6);
		java.util.List<LatLng> route = full.googleMap.getPolylines().get(0).getPoints();
		// The route runs from the member (first point) to the company (last point).
		assertEquals(23.10, route.get(0).latitude, 1e-6);
		assertEquals(23.1375, route.get(route.size() - 1).latitude, 1e-6);

		tabs.onBackPressed();
		AppsTestSupport.waitFor(() -> tabs.GetCurrentFragment() == tabs.rootFragment);
		// After going back, the root page still holds its small map fragment.
		assertNotNull(tabs.getSupportFragmentManager().findFragmentById(R.id.map));
	}

	@Test
	public void withGooglePlayServicesGoneTheFullMapAndTheMerchantPageOpenWithNoMap() {
		final AppsFragmentContainerActivity tabs = merchantTab();
		// The flag is static, so it is cleared in finally even if an assertion fails; otherwise
		// later tests would run without a map.
		SupportMapFragment.servicesMissing = true; // an update of Google Play services begins
		try {
			((View) tabs.findViewById(R.id.map_title).getParent()).performClick();
			AppsTestSupport.waitFor(() -> tabs.GetCurrentFragment() instanceof About_MerchantLayout5GoogleMapFragment
					&& tabs.GetCurrentFragment().getView() != null);
			// With services missing, the full-map page still builds its view but leaves googleMap
			// null.
			assertNull(((About_MerchantLayout5GoogleMapFragment) tabs.GetCurrentFragment()).googleMap);
			tabs.onBackPressed();
			AppsTestSupport.waitFor(() -> tabs.GetCurrentFragment() == tabs.rootFragment && tabs.rootFragment.getView() != null);
			assertEquals("青禾生活馆", text(tabs, R.id.company_name));
		} finally {
			SupportMapFragment.servicesMissing = false;
		}
	}

	@Test
	public void anotherTabTappedOnTheFullMapLeavesTheMerchantPageWithItsSmallMap() {
		final AppsFragmentContainerActivity tabs = merchantTab();
		((View) tabs.findViewById(R.id.map_title).getParent()).performClick();
		AppsTestSupport.waitFor(() -> tabs.GetCurrentFragment() instanceof About_MerchantLayout5GoogleMapFragment);
		// Changing tab while the full map is on top and then coming back should land on the root
		// merchant page, not on the full map.
		tabs.showTab("305");
		tabs.showTab("304");
		AppsTestSupport.waitFor(() -> tabs.GetCurrentFragment() == tabs.rootFragment && tabs.findViewById(R.id.map_title) != null);
		assertEquals("青禾生活馆", text(tabs, R.id.map_title));
	}

	@Test
	public void popviewOpensTheBaiduMapWithTheCompanyAndItsRoute() {
		final AppsFragmentContainerActivity tabs = merchantTab();
		tabs.findViewById(R.id.popview).performClick();
		AppsTestSupport.waitFor(() -> tabs.GetCurrentFragment() instanceof About_MerchantLayout5MapFragment);
		final About_MerchantLayout5MapFragment baidu = (About_MerchantLayout5MapFragment) tabs.GetCurrentFragment();
		// The Baidu map gets two overlays: an itemized overlay holding one item, then a route
		// overlay.
		AppsTestSupport.waitFor(() -> baidu.mapView.getOverlays().size() == 2);
		assertEquals(1, ((ItemizedOverlay<?>) baidu.mapView.getOverlays().get(0)).size());
		assertTrue(baidu.mapView.getOverlays().get(1) instanceof RouteOverlay);
		// getLatitudeE6 gives degrees times one million, so 23143300 is 23.1433 degrees, and a
		// difference of 2 is allowed.
		assertEquals(23143300, baidu.mapView.getMapCenter().getLatitudeE6(), 2);
		// The view with id full_map_company_name is expected to show the company address.
		assertEquals("广州市天河区体育西路 100 号", text(tabs, R.id.full_map_company_name));
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.full_map_company_name).getVisibility());
	}

	@Test
	public void baiduMapOfACompanyWithoutCoordinatesMarksAndLabelsNothing() throws Exception {
		final AppsFragmentContainerActivity tabs = merchantTab();
		Bundle bundle = new Bundle();
		// The company is built from JSON with only a name and an address, so it has no
		// coordinates.
		bundle.putSerializable("companyInfors", CompanyInfors.createFromJSON(new JSONObject("{\"name\":\"青禾二店\",\"address\":\"天河路 1 号\"}")));
		bundle.putString("title", "青禾二店");
		final About_MerchantLayout5MapFragment baidu = new About_MerchantLayout5MapFragment();
		baidu.setArguments(bundle);
		// The Baidu map page is pushed directly onto the root fragment with these arguments
		// instead of being opened from the page.
		tabs.rootFragment.push(baidu, true);
		AppsTestSupport.waitFor(() -> baidu.isResumed());
		// Without coordinates there is no marker and no route, and the label view is hidden.
		assertTrue(baidu.mapView.getOverlays().isEmpty());
		assertEquals(View.GONE, baidu.fullMapView.getVisibility());
	}

	@Test
	public void merchantPageShowsTheErrorViewWhenTheServerDoesNotAnswer() {
		// startForApp gives the server address in use, kept so it can be put back afterwards.
		String server = ShopServer.startForApp();
		// The app is pointed at a local address that the test expects no answer from, so the
		// page's request fails.
		System.setProperty("apps.server", "http://127.0.0.1:9");
		try {
			final AppsFragmentContainerActivity tabs = AppsTestSupport.launch();
			tabs.showTab("304");
			AppsTestSupport.waitFor(() -> tabs.findViewById(R.id.about_merchant_layout5_emptyview) != null
					&& tabs.findViewById(R.id.about_merchant_layout5_emptyview).getVisibility() == View.VISIBLE);
			assertEquals(tabs.getString(R.string.views_error), text(tabs, R.id.about_merchant_layout5_emptyview));
			assertEquals(View.GONE, tabs.findViewById(R.id.about_merchant_layout5_scrollview).getVisibility());
		} finally {
			// The original address is restored so that later tests reach the server again.
			System.setProperty("apps.server", server);
		}
	}
}
