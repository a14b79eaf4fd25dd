/*
 * Posted by composerLayout.collapse to switch the toggle icon to its closed image once the rotate
 * animation's duration has passed.
 */
package cn.tormerio.shell.tabs.micromall.layout1.view;

import cn.tormerio.shell.zhangshangmeibohui.R;

final class SetCloseIconDelayedRunnable implements Runnable {
	final composerLayout layout;
	SetCloseIconDelayedRunnable(composerLayout layout){
		this.layout = layout;
	}
	@Override
	public final void run() {
		layout.toggleIcon.setBackgroundResource(R.drawable.sc_floating_menu_close);
	}
}
