package cn.tormerio.base.utilities;

/** An ImageLoadListener under the name its implementers use. */
public interface ImageLoadCallback extends ImageLoadListener {
}
