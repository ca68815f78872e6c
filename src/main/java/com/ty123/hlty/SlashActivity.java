/*
 * Shows the guide layout and leaves it for the home screen when the start button is pressed.
 */
package com.ty123.hlty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 首次启动的引导页，开始按钮进入首页
 */
public class SlashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_content_view);
		findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SlashActivity.this, MainActivity.class);
				startActivity(intent);
				// finish() drops the guide from the back stack, so pressing Back on the home
				// screen doesn't return here.
				finish();
			}
		});
	}
}
