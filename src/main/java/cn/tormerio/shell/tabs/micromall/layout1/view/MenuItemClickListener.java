/*
 * Wraps a sub-button's click listener so the menu collapses first and the wrapped listener then
 * gets the same view.
 */
package cn.tormerio.shell.tabs.micromall.layout1.view;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
	
	final composerLayout layout;
	private final View.OnClickListener listener;
	
	MenuItemClickListener(composerLayout layout, View.OnClickListener listener) {
		super();
		this.layout = layout;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		layout.collapse();
		listener.onClick(v);	
	}
}
