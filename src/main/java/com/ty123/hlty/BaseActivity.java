/*
 * Common base for the app's screens: it hides the window title, finds the shared header and
 * five-tab footer views, and sends taps on them to the matching activity. Subclasses call
 * setContentView after super.onCreate and then call init, because init looks views up in the
 * current content view. Footer taps reach onClick, which opens a tab only when the current
 * activity is not already that tab. Users with no stored token are sent to the login screen
 * instead of the collection tab. judgeTitle then sets the header text from the concrete activity
 * type.
 */
package com.ty123.hlty;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ty123.hlty.bean.UserBean;
import com.ty123.hlty.sqlite.UserDBManager;

public class BaseActivity extends FragmentActivity {
	protected LinearLayout footerIndexLinearLayout; // 主页按钮
	protected LinearLayout footerHotLinearLayout; // 热点按钮
	protected LinearLayout footerbifenLinearLayout; // 比分按钮
	protected LinearLayout footerUserLinearLayout;  // 用户按钮
	protected LinearLayout footerCollectLinearLayout; // 收藏按钮
	protected ImageView footerIndexImageView;
	protected ImageView footerHotImaggeView;
	protected ImageView footerbifenImageView;
	protected ImageView footerUserImageView;
	protected ImageView footerCollectImageView;
	protected TextView footerIndexTextView;
	protected TextView footerHotTextView;
	protected TextView footerbifenTextView;
	protected TextView footerUserTextView;
	protected TextView footerCollectTextView;
	protected ImageView topHead; //头像按钮
	protected ImageView headerSearch; // 搜索按钮
	
	private TextView headerTitleTextView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, and subclasses call
        // setContentView only after super.onCreate returns, which keeps that order.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	/**
	 * Must be called after setContentView, because findViewById returns null for ids missing from
	 * the current layout. Only the search and avatar views are null-checked here; subclasses that
	 * mark a footer tab as selected rely on their layout containing it.
	 */
	protected void init(){
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		headerTitleTextView = (TextView)findViewById(R.id.header_title_tv);
		footerIndexLinearLayout = (LinearLayout)findViewById(R.id.footer_index_linearlayout);
		footerHotLinearLayout = (LinearLayout)findViewById(R.id.footer_hot_linearlayout);
		footerbifenLinearLayout = (LinearLayout)findViewById(R.id.footer_bifen_linearlayout);
		footerUserLinearLayout = (LinearLayout)findViewById(R.id.footer_user_linearlayout);
		footerCollectLinearLayout = (LinearLayout)findViewById(R.id.footer_collect_linearlayout);
		
		footerIndexImageView = (ImageView)findViewById(R.id.footer_index_imageview);
		footerHotImaggeView = (ImageView)findViewById(R.id.footer_hot_imageview);
		footerbifenImageView = (ImageView)findViewById(R.id.footer_bifen_imageview);
		footerCollectImageView = (ImageView)findViewById(R.id.footer_collect_imageview);
		footerUserImageView = (ImageView)findViewById(R.id.footer_user_imageview);
		
		footerIndexTextView = (TextView)findViewById(R.id.footer_index_textview);
		footerHotTextView = (TextView)findViewById(R.id.footer_hot_textview);
		footerbifenTextView = (TextView)findViewById(R.id.footer_bifen_textview);
		footerCollectTextView = (TextView)findViewById(R.id.footer_collect_textview);
		footerUserTextView = (TextView)findViewById(R.id.footer_user_textview);
		
		topHead = (ImageView)findViewById(R.id.top_head);
		headerSearch = (ImageView)findViewById(R.id.header_search);
		
		if(headerSearch!=null){
			
			headerSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Skips the start when already on a search screen, so repeated taps do not
					// stack copies of it.
					if(!(BaseActivity.this instanceof SearchActivity))
					{
						Intent intent = new Intent(BaseActivity.this,SearchActivity.class);
						startActivity(intent);
					}
				}
			});
		}
		
		if(topHead!=null)
		{
			topHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!(BaseActivity.this instanceof UserActivity))
					{
						Intent intent = new Intent(BaseActivity.this,UserActivity.class);
						startActivity(intent);
					}
				}
			});
		}
		// Runs last because it needs headerTitleTextView, which is found above.
		judgeTitle();
	}
	
	/**
	 * Each footer tab is matched by any of its three views (icon, label or container), so a tap
	 * anywhere on the tab works. The collection tab first checks is_login and opens the login
	 * screen when no token is stored.
	 */
	public void onClick(View v){
		if(v.equals(footerIndexImageView) || v.equals(footerIndexTextView) || v.equals(footerIndexLinearLayout)) {
			setSelect(this,MainActivity.class);
		} else if(v.equals(footerHotImaggeView) || v.equals(footerHotTextView) || v.equals(footerHotLinearLayout)) {
			setSelect(this,HotActivity.class);
		} else if(v.equals(footerbifenImageView) || v.equals(footerbifenTextView) || v.equals(footerbifenLinearLayout)) {
			setSelect(this, BifenActivity.class);
		} else if(v.equals(footerCollectImageView) || v.equals(footerCollectTextView) || v.equals(footerCollectLinearLayout)) {
			if(!is_login()){
				Intent intent = new Intent(this,UserLoginActivity.class);
				startActivity(intent);
			}else{
				setSelect(this, CollectActivity.class);
			}
		} else if(v.equals(footerUserImageView) || v.equals(footerUserTextView) || v.equals(footerUserLinearLayout)) {
			setSelect(this, UserActivity.class);
		}
	}

	/**
	 * 当前Activity不是目标Activity时跳转到目标Activity
	 * @param begin 目前的Activity
	 * @param clazz 想要去到的下一个Activity
	 */
	public void setSelect(Activity begin,Class clazz){
		// Compares exact classes, so a subclass of clazz still counts as a different screen and
		// the start goes ahead.
		if(!begin.getClass().equals(clazz)){
			Intent intent = new Intent(begin,clazz);
			startActivity(intent);
		}
	}

	/**
	 * Logged in means the row from UserDBManager.getOne exists and has a non-null, non-empty
	 * token. For example, a stored user whose token is "" counts as logged out. A new manager is
	 * created on each call.
	 */
	public boolean is_login(){
		UserDBManager um = new UserDBManager(this);
		UserBean bean = um.getOne();
		if(null != bean  && bean.getToken() != null && !bean.getToken().equals(""))
			return true;
		else
			return false;
	}


	
	/**
	 * Picks the header text from the concrete activity type, and every user-account screen shares
	 * the user-center title. Screens that match no branch, such as BifenActivity, keep whatever
	 * title their layout sets.
	 */
	public void judgeTitle(){
		if(headerTitleTextView!=null){
			if(this instanceof MainActivity){
				headerTitleTextView.setText(getString(R.string.footer_index));
			} else if(this instanceof UserActivity || this instanceof UserChangePwdActivity ||
					this instanceof UserLoginActivity || this instanceof UserProfileActivity || this instanceof UserRegActivity){
				headerTitleTextView.setText(getString(R.string.footer_usercenter));
			} else if(this instanceof HotActivity){
				headerTitleTextView.setText(getString(R.string.footer_hot));
			} else if(this instanceof CollectActivity){
				headerTitleTextView.setText(getString(R.string.footer_collect));
			}
		}
	}
	
}
