package cn.tormerio.base.utilities;

/** An HttpRequestListener under the name its implementers use. */
public interface AppsHttpRequestListener extends HttpRequestListener {
}
