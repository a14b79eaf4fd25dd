/*
 * Handles the buttons of the long-press delete dialog. On confirm it deletes the favourite at the
 * captured position from the database and from the fragment's list, then reloads through initData.
 * The dialog closes in both the confirm and cancel cases.
 */
package cn.tormerio.shell.tabs.micromall.layout1.collect;

import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.DialogListener;

final class DeleteCallback implements DialogListener {
	private final AppsDialog dialog;
	private final int position;
	final Micro_MallLayout1FragmentCollet fragment;

	DeleteCallback(Micro_MallLayout1FragmentCollet collet, AppsDialog dialog, int position) {
		this.fragment = collet;
		this.dialog = dialog;
		this.position = position;
	}

	// 确认删除：从数据库和列表中移除后重新加载
	@Override
	public final void onConfirm() {
		try {
			// favorites.get(position) must be read before remove(position), because the list entry
			// supplies the row to delete.
			fragment.shoppingCartDao.delete(fragment.favorites.get(position));
			fragment.favorites.remove(position);
			fragment.collet_Adapter.notifyDataSetChanged();
			fragment.initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Outside the try, so the dialog also closes when the delete throws.
		dialog.close();
	}

	@Override
	public final void onCancel() {
		dialog.close();
	}

	@Override
	public final void onNeutral() {
	}

	@Override
	public final void onClose() {
	}
}
