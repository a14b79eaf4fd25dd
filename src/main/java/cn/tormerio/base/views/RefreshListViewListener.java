package cn.tormerio.base.views;

/** The same as {@link RefreshListener}. */
public interface RefreshListViewListener extends RefreshListener {
}
