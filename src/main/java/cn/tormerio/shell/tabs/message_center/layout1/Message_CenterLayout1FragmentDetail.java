/*
 * Shows one message-center entry passed in through the fragment arguments. onCreateView reads the
 * message object, a share-chooser title and an id from the arguments bundle, fills the title, date
 * and body views, and routes the share and delete buttons to this fragment's click handler. Share
 * sends a plain-text ACTION_SEND chooser. Delete opens a confirmation dialog that is handed this
 * fragment. A loader is built from the id and the offline flag when none exists, and the reference
 * is dropped in onDestroy.
 */
package cn.tormerio.shell.tabs.message_center.layout1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.views.ConfirmDialog;
import cn.tormerio.base.vo.MessageCenterInfors;
import cn.tormerio.shell.zhangshangmeibohui.R;
import cn.tormerio.shell.zhangshangmeibohui.MessageCenterLoader;

@SuppressLint("ValidFragment")
public final class Message_CenterLayout1FragmentDetail extends AppsNormalFragment implements View.OnClickListener {

	/**
	 * Built in onCreateView only while null, from customizeId and offline; stays null if its
	 * constructor throws.
	 */
	protected MessageCenterLoader loader;
	private Resources resources;
	private Bitmap bitmap;

	MessageCenterInfors messageInfo;
	private Context context;
	private String title;
	private TextView titleView;
	private TextView dateView;
	private TextView detailDateView;
	private TextView bodyView;
	private String customizeId;
	public Button shareButton;
	private Button deleteButton;
	/**
	 * Passed to the MessageCenterLoader constructor together with customizeId.
	 */
	protected boolean offline;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onClick(View v) {
		handleClick(v, v.getId());
	}

	/**
	 * Dispatches on the clicked view's id; unknown ids fall through to default and do nothing.
	 */
	private void handleClick(View v, int viewId) {
		switch (viewId) {
		// 返回键
		case R.id.show_message_center_relative_base_back_bt: {
			// Pops the back stack, returning to the screen that pushed this detail page.
			getFragmentManager().popBackStack();
			break;

		}
		// 分享按钮
		case R.id.show_message_center_mbase_share_bt: {
			// Share and delete both do nothing when the arguments carried no message.
			if (messageInfo != null) {
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, messageInfo.getTitle());
				// The chooser is started only for a non-empty body, so a message with an empty
				// body shares nothing even though the subject was already set; the chooser is
				// titled with the "mTitle" argument.
				if (!TextUtils.isEmpty(messageInfo.getBody())) {
					shareIntent.putExtra(Intent.EXTRA_TEXT, AppsUtils.formatShareText(messageInfo.getBody()));
					this.context.startActivity(Intent.createChooser(shareIntent, this.title));

				}
			}
			break;
		}
		// 删除按钮
		case R.id.show_message_center_mbase_delete_bt: {
			if (messageInfo != null) {

				final ConfirmDialog deleteDialog = new ConfirmDialog(getActivity(), 2);
				// The dialog is shown first and then given its message and button texts; the
				// listener receives both this fragment and the dialog.
				deleteDialog.show();
				deleteDialog.setMessage(R.string.is_delete_message);
				deleteDialog.setConfirmText(R.string.APPS123APN_confirm);
				deleteDialog.setCancelText(R.string.APPS123APN_cancel);
				deleteDialog.setDialogListener(new DeleteDialogListener(this, deleteDialog));

			}
			break;
		}
		// 默认
		default: {
			break;
		}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_tabs_message_center_layout1_view_detail, container, false);
		this.context = getActivity();
		resources = context.getResources();
		// getArguments() must be non-null here; a null bundle throws before any view is filled.
		messageInfo = (MessageCenterInfors) getArguments().get("showcenterInfors");
		title = getArguments().getString("mTitle");
		customizeId = getArguments().getString("CustomizeId");
		// ----------标题栏-----------------
		shareButton = (Button) rootView.findViewById(R.id.show_message_center_mbase_share_bt);
		deleteButton = (Button) rootView.findViewById(R.id.show_message_center_mbase_delete_bt);
		deleteButton.setOnClickListener(this);
		titleView = (TextView) rootView.findViewById(R.id.show_message_center_title);
		dateView = (TextView) rootView.findViewById(R.id.show_message_center_date);
		detailDateView = (TextView) rootView.findViewById(R.id.show_message_center_detail_date);
		bodyView = (TextView) rootView.findViewById(R.id.show_message_center_mbase_body);
		shareButton.setOnClickListener(this);
		// Replaces the Resources taken from the activity context with the fragment's own; both are
		// read from the same activity.
		resources = getResources();
		// ---------标题栏-----end----------
		if (loader == null) {
			try {
				loader = new MessageCenterLoader(this.customizeId, this.offline);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// With no message the text views keep whatever the layout defines.
		if (messageInfo != null) {
			titleView.setText(messageInfo.getTitle());
			// The header date is the localized "time" label followed by the raw time string, while
			// the detail date shows the time alone.
			dateView.setText(resources.getString(R.string.time) + messageInfo.getTime());

			detailDateView.setText(messageInfo.getTime());
			bodyView.setText(messageInfo.getBody());
		}
		return rootView;
	}

	@Override
	public void onDestroy() {

		if (loader != null) {
			loader = null;
		}

		// Recycles only a bitmap that exists and is not yet recycled, then clears the reference.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}

		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
