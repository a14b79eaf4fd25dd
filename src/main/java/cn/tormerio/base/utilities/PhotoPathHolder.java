package cn.tormerio.base.utilities;

/** The path of the photo just taken and of the one to upload, kept while the camera runs. */
public class PhotoPathHolder {

	public static String cameraPhotoPath;
	public static String uploadPhotoPath;
}
