/*
 * Lets the user edit and post a message with an optional image to Sina or Tencent Weibo, chosen by
 * the shareType intent extra. The content and image address come from the intent. A cached copy of
 * the image shows at once, while ImageLoadCallback fetches the image and updates this screen's
 * package-visible fields. A word count is checked against maxLength, which is 140, or 110 once an
 * image is attached. Submit hands the text and bitmap to the matching engine with this activity as
 * listener, and its callbacks close the loading dialog; onDestroy drops the engines' static
 * references to it.
 */
package cn.tormerio.shell.base.share;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.utilities.AsyncImageLoader;
import cn.tormerio.base.utilities.ImageManager;
import cn.tormerio.base.utilities.TextUtil;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * 微博分享
 *
 *
 */
public class AppsWeiboActivity extends AppsFragmentActivity implements TextWatcher, View.OnClickListener, ShareListener {
	private Button submitButton;
	private Button backButton;
	/**
	 * Package access lets ImageLoadCallback reset the limit label once the image arrives.
	 */
	TextView limitCountTextView;
	private TextView currentCountTextView;
	private EditText contentEditText;
	private int selectionStart, selectionEnd;
	/**
	 * Text as passed to beforeTextChanged; afterTextChanged counts this, not the edited text.
	 */
	private CharSequence lastText;
	/**分享内容*/
	private String shareContent = "";
	/**分享图片URL*/
	private String shareImage="";
	/**分享图片*/
	Bitmap shareBitmap = null;
	/**限制字数*/
	int maxLength = 140;
	/**分享类型*/
	private int shareType = -1;
	/**读取弹框*/
	boolean isLoading = false;

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_weibo);

		shareType = getIntent().getExtras().getInt("shareType");

		// Only 3 and 2 set the title; any other value keeps the layout's own title text.
		TextView titleTextView = (TextView) super.findViewById(R.id.titleTextView);
		// 3: 新浪微博, 2: 腾讯微博
		if(shareType == 3){
			titleTextView.setText(getResources().getString(R.string.share_sina_title));
		}else if(shareType == 2){
			titleTextView.setText(getResources().getString(R.string.share_tencent_title));
		}

		if(getIntent().getExtras() != null){
			shareContent = getIntent().getExtras().getString("shareContent");
			shareImage = getIntent().getExtras().getString("shareImage");
		}
		imageView = (AppsFitnessImageView) super.findViewById(R.id.imageView);
		submitButton = (Button) super.findViewById(R.id.submitButton);
		backButton = (Button) super.findViewById(R.id.backButton);
		imageLayout = (LinearLayout) super.findViewById(R.id.imageLayout);
		currentCountTextView = (TextView) super.findViewById(R.id.currentCountTextView);
		limitCountTextView = (TextView) super.findViewById(R.id.limitCountTextView);
		contentEditText = (EditText) super.findViewById(R.id.contentEditText);
		contentEditText.setText(shareContent);

		// A cached bitmap is shown at once and, further down, lowers the limit to 110.
		shareBitmap = ImageManager.getInstance().getCacheImage(this, shareImage, "cachedImages");
		if (shareBitmap != null) {
			imageView.setBackgroundDrawable(new BitmapDrawable(shareBitmap));
		}
		// shareImage now holds whatever load returns; that value, not the intent extra, decides
		// below whether the asynchronous load runs, and it is the address that load fetches.
		shareImage = ImageManager.getInstance().load(this, shareImage, "cachedImages");

		//提交按钮
		Bitmap submitBitmap = ImageManager.getInstance().getInsideImage(this, "assets/share_submit.png");
		submitButton.setBackgroundDrawable(new BitmapDrawable(submitBitmap));

		//标题
		RelativeLayout navigationBarLayout = (RelativeLayout) super.findViewById(R.id.navigationBarLayout);
		String icon = AppsDataInfo.getInstance(this).getNavigationBarBackground();
		// A missing or "default" background falls back to the skin's blue bar image.
		if (icon != null
				&& !icon.equals("default")) {
			String imgsrc = "assets/projectinfo/www/homepage/navBar/" + icon;
			Bitmap bitmap = ImageManager.getInstance().getInsideImage(this, imgsrc);
			if (bitmap != null) {
				navigationBarLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		} else {
			String src = AppsDataInfo.getInstance(this).getSkinPath() + "/images/nav-blue-bg.png";
			Bitmap bitmap = ImageManager.getInstance().getInsideImage(this, src);
			if (bitmap != null) {
				navigationBarLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}

		//返回按钮
		String back = AppsDataInfo.getInstance(this).getSkinPath() + "/images/" + AppsDataInfo.getInstance(this).getBackIcon();
		Bitmap backBitmap = ImageManager.getInstance().getInsideImage(this, back);
		if (backBitmap != null) {
			backButton.setBackgroundDrawable(new BitmapDrawable(backBitmap));
		}

		contentEditText.addTextChangedListener(this);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		if(shareBitmap != null){
			maxLength = 110;
			imageLayout.setVisibility(View.VISIBLE);
		}else{
			imageLayout.setVisibility(View.GONE);
		}
		limitCountTextView.setText(maxLength+"");
		int current = TextUtil.getWordCount(shareContent);
		currentCountTextView.setText(current + "");
		// isLoading tells ImageLoadCallback to dismiss the dialog; an empty value instead hides
		// the image area, even if a cached bitmap showed it, while that bitmap stays set for
		// posting.
		if (!TextUtil.isEmpty(shareImage)) {
			isLoading = true;
			showLoading(TextUtil.getString(this, R.string.share_waiting_title));
			AsyncImageLoader imageTask = new AsyncImageLoader();
			imageTask.loadImage(this, shareImage, new ImageLoadCallback(this), true);
		}else{
			imageLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counts with TextUtil.getWordCount, the same measure maxLength is checked against.
		int length = TextUtil.getWordCount(s.toString());
		currentCountTextView.setText(length+"");
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = contentEditText.getSelectionStart();
		selectionEnd = contentEditText.getSelectionEnd();
		// Over the limit, the range from one before the cursor to the selection end is removed,
		// e.g. cursor 141 with no selection deletes index 140, and the cursor is put back at the
		// saved start.
		int length = TextUtil.getWordCount(lastText.toString());
		if (length  > this.maxLength) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			contentEditText.setText(s);
			contentEditText.setSelection(tempSelection);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			String content = contentEditText.getText().toString();
			// Empty content only shows a toast; nothing is sent and no dialog opens.
			if (TextUtil.isEmpty(content)) {
				Toast.makeText(this, getResources().getString(R.string.share_empty_content_tips), Toast.LENGTH_SHORT).show();
			} else {
				showLoading(TextUtil.getString(this, R.string.share_waiting_title));
				// The listener is set before share so results reach this screen; a shareType other
				// than 2 or 3 opens the dialog but sends nothing.
				if(shareType == 2){
					TencentWeiboEngine.getInstance(this).setListener(this);
					TencentWeiboEngine.getInstance(this).share(content,shareBitmap);
				}else if(shareType == 3){
					WeiboEngine.getInstance(this).setListener(this);
					WeiboEngine.getInstance(this).share(content,shareBitmap);
				}
			}
		} else if (v == backButton) {
			onBackPressed();
		}
	}

	AppsFitnessImageView imageView;
	LinearLayout imageLayout;
	/**
	 * The engines call this after sign-in succeeds; this screen takes no action then.
	 */
	@Override
	public void onShareStart() {
	}

	@Override
	public void onShareSuccess() {
		dismissLoading();
		Toast.makeText(this, getResources().getString(R.string.share_success), Toast.LENGTH_LONG).show();
		// new Handler() binds to this thread's looper, so FinishRunnable runs here 500 ms later.
		new Handler().postDelayed(new FinishRunnable(this), 500);
	}

	@Override
	public void onShareFailure() {
		dismissLoading();
		// The screen stays open with the text intact, so the user can submit again.
		Toast.makeText(this, getResources().getString(R.string.share_failure), Toast.LENGTH_LONG).show();
	}

	/**
	 * The engines keep their listener and context in static fields: they keep no finished screen.
	 */
	@Override
	protected void onDestroy() {
		// Each static is cleared only while it still points at this activity, so a newer screen's
		// registration survives.
		if (TencentWeiboEngine.listener == this) {
			TencentWeiboEngine.listener = null;
		}
		if (TencentWeiboEngine.context == this) {
			TencentWeiboEngine.context = null;
		}
		if (WeiboEngine.listener == this) {
			WeiboEngine.listener = null;
		}
		if (WeiboEngine.context == this) {
			WeiboEngine.context = null;
		}
		super.onDestroy();
	}

	/**
	 * 取消读取弹框
	 */
	@Override
	public void onCancelLoadingDialog() {
		// Keeps ImageLoadCallback from dismissing a dialog the user already cancelled.
		isLoading = false;
	}

}
