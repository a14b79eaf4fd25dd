package cn.tormerio.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The base of the framework's compound views. */
public class AppsBaseView extends LinearLayout {

	public AppsBaseView(Context context) {
		super(context);
	}

	public AppsBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
