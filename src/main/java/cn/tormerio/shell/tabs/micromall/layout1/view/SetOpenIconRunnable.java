/*
 * Posted by MenuClickListener after an expand; it reaches the layout through that listener to show
 * the open toggle icon once the delay ends.
 */
package cn.tormerio.shell.tabs.micromall.layout1.view;

import cn.tormerio.shell.zhangshangmeibohui.R;

final class SetOpenIconRunnable implements Runnable {
	final MenuClickListener menuClickListener;
	SetOpenIconRunnable(MenuClickListener menuClickListener){
		this.menuClickListener = menuClickListener;
	}
	@Override
	public final void run() {
		menuClickListener.layout.toggleIcon.setBackgroundResource(R.drawable.sc_floating_menu_open);
	}
}
