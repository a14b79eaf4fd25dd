/*
 * Binds each team member in the list to a reusable row showing a photo, name, job title and email,
 * plus a call button. getView reuses a recycled row when one is given and fills it from the member
 * at that position. It stores the member's phone number in the call button's tag. onClick is the
 * one listener shared by every row's button: it reads that tag back and starts a call.
 */
package cn.tormerio.shell.tabs.about_team.layout1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.BitmapHelper;
import cn.tormerio.base.utilities.ImageDisplayUtil;
import cn.tormerio.base.vo.Pagination;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.List;

public final class AboutTeamLayout1Adapter extends AppsArrayAdapter implements View.OnClickListener {

	public AboutTeamLayout1Adapter(Context context, List list) {
		super(context, R.layout.adapter_tabs_about_team_layout1_cell, list);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_about_team_layout1_cell, null);
		}
		Pagination.AboutTeamVO aboutTeamVO = (Pagination.AboutTeamVO)mList.get(position);
		ImageView teamPhotoView = (ImageView)convertView.findViewById(R.id.imageView);
		// A non-empty picture URL is fetched at 160 by 120; otherwise the view's background
		// drawable is cleared instead.
		if(!TextUtils.isEmpty(aboutTeamVO.getPicture1())){
			ImageDisplayUtil.displayImage(teamPhotoView, aboutTeamVO.getPicture1(), 160, 120);
		}else{			
			teamPhotoView.setBackgroundDrawable(null);
		}
		TextView nameTxtView = (TextView)convertView.findViewById(R.id.textview_name);
		nameTxtView.setText(aboutTeamVO.getTitle());
		
		TextView positionTxtView = (TextView)convertView.findViewById(R.id.textview_job_tip);
		positionTxtView.setText(aboutTeamVO.getJobTitle());
		
		TextView emailTxtView = (TextView)convertView.findViewById(R.id.textview_email_tip);
		emailTxtView.setText(aboutTeamVO.getDepartmentEmail());
		
		ImageView callpersonView = (ImageView) convertView.findViewById(R.id.imageView1);
		callpersonView.setImageBitmap(BitmapHelper.getInstance().loadBitmap(mContext, "assets/projectinfo/www/css/team-btn-tel-01.png"));
		// The phone number goes in the button's tag, so the shared listener can tell which member
		// was tapped without keeping its own map of rows.
		callpersonView.setTag(aboutTeamVO.getPhone());
		callpersonView.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public final void onClick(View v) {
		// 拨打电话
		if (v.getTag() == null) {
			return; // a member with no phone: there is no number to call
		}
		String number = v.getTag().toString();
		// ACTION_CALL places the call directly rather than opening the dialer, with the tag's text
		// after the "tel:" prefix.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + number));  
		getContext().startActivity(intent);
	}

}
