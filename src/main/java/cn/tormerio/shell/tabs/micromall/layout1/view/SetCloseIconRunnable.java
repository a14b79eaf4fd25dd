/*
 * Posted by MenuClickListener after a collapse; it reaches the layout through that listener to
 * restore the closed toggle icon after the delay.
 */
package cn.tormerio.shell.tabs.micromall.layout1.view;

import cn.tormerio.shell.zhangshangmeibohui.R;

final class SetCloseIconRunnable implements Runnable {
	final MenuClickListener menuClickListener;
	SetCloseIconRunnable(MenuClickListener menuClickListener){
		this.menuClickListener = menuClickListener;
	}
	@Override
	public final void run() {
		menuClickListener.layout.toggleIcon.setBackgroundResource(R.drawable.sc_floating_menu_close);
	}
}
