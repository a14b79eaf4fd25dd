package cn.tormerio.base.utilities;

/** Hears the reply of a DirectionsRequester, on the main thread. */
public interface DirectionsListener {

	void onDirections(String body);
}
