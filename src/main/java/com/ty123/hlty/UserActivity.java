/*
 * Shows the stored user's name and opens the profile or password screens from two entries.
 */
package com.ty123.hlty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ty123.hlty.sqlite.UserDBManager;

/**
 * 用户中心：未登录时转到登录界面
 */
public class UserActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!is_login()) {
			Intent intent = new Intent(this, UserLoginActivity.class);
			startActivity(intent);
			// finish() and return come before setContentView, so nothing of this screen is built
			// and Back won't land on it.
			finish();
			return;
		}
		setContentView(R.layout.user);
		init();
		footerUserImageView.setSelected(true);
		footerUserTextView.setSelected(true);
		TextView userNameTv = (TextView) findViewById(R.id.user_name_tv);
		// The name comes from the user saved through UserDBManager, as UserRegActivity does after
		// registering.
		userNameTv.setText(new UserDBManager(this).getOne().getUsername());
		findViewById(R.id.user_profile_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserActivity.this, UserProfileActivity.class));
			}
		});
		findViewById(R.id.user_change_pwd_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserActivity.this, UserChangePwdActivity.class));
			}
		});
	}
}
