package cn.tormerio.base.utilities;

/** An HttpRequestListener under the name its implementers use. */
public interface HttpRequestCallback extends HttpRequestListener {
}
