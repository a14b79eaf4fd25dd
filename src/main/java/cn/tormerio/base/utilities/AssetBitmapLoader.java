package cn.tormerio.base.utilities;

/** BitmapHelper under the name its callers use. */
public class AssetBitmapLoader extends BitmapHelper {

	private static final AssetBitmapLoader INSTANCE = new AssetBitmapLoader();

	public static AssetBitmapLoader getInstance() {
		return INSTANCE;
	}
}
