/*
 * Splash screen acting as the view for SplashPresenter, which decides through callbacks whether to
 * offer an update, show login buttons, load an ad or go to HomeActivity. When an ad arrives, a
 * one-second Timer counts down and posts each tick to the main-thread handler, which redraws the
 * skip text; tapping that text goes home at once. The Timer is shared mutable state: each path
 * that stops it cancels it, purges it and nulls the field, and each user checks for null first.
 * The update dialog reports the user's choice back through onCause and onInstall.
 */
package com.jr.money.module.splash;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.db.ta.sdk.SplashTmListener;
import com.db.ta.sdk.SplashTmView;
import com.jr.money.R;
import com.jr.money.common.utils.ActivityNavigator;
import com.jr.money.common.utils.DeviceUtils;
import com.jr.money.common.utils.DimenUtil;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.common.widgets.tips.TipNoNetwork;
import com.jr.money.common.widgets.update.UpDateProgress;
import com.jr.money.common.widgets.update.UpdateTips;
import com.jr.money.common.widgets.update.UpdateTipsListener;
import com.jr.money.data.InitInfo;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;
import com.jr.money.module.home.HomeActivity;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity implements
		UpdateTipsListener,
		SplashContract.SplashView {


	private SplashContract.SplashPresenter splashPresenter;
	@BindView(R.id.root)
	RelativeLayout mRelativeLayout;
	@BindView(R.id.showTime)
	TextView mTextView;
	@BindView(R.id.showAD)
	SplashTmView mSplashTmView;

	/**
	 * A cancelled Timer cannot be reused, so the field is set to null after each cancel, and later
	 * code takes null as "countdown stopped".
	 */
	Timer timer = new Timer();
	/**
	 * Decremented on the Timer's thread and read on the main thread in the handler.
	 */
	private int countdown=3;
	TimerTask countdownTask=new TimerTask(){
		@Override
		public void run() {
			// Example: ticks at 1 s, 2 s, 3 s and 4 s give 2, 1, 0 and -1; at -1 the handler stops
			// the timer and hides the text.
			countdown = countdown-1;
			// 通知handler在主线程刷新倒计时
			Message message=new Message();
			// what 1 is the only case the handler acts on.
			message.what=1;
			handler.sendMessage(message);
		}
	};

	@Override
	protected Presenter createPresenter() {
		return createSplashPresenter();
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void initViews() {
		mSplashTmView.setTargetClass(this, HomeActivity.class);
		mSplashTmView.setAdListener(new SplashTmListener() {
			@Override
			public void onReceiveAd() {
				// After onPause or the close callback the timer is null, so a late ad does not
				// schedule on a cancelled Timer, which would throw IllegalStateException.
				if (timer != null){
					mTextView.setVisibility(View.VISIBLE);
					// Shows 3 straight away, since the first tick lands one second later.
					mTextView.setText(getString(R.string.splash_text,"3"));
					timer.schedule(countdownTask, 1000, 1000);
				}
			}
			@Override
			public void onFailedToReceiveAd() {}
			@Override
			public void onLoadFailed() {}
			@Override
			public void onAdExposure() {}
			@Override
			public void onAdClick() {}
			@Override
			public void onCloseClick() {
				// Closing the ad stops the countdown; this callback does not navigate anywhere.
				if (timer != null){
					timer.cancel();
					timer.purge();
					timer = null;
				}
			}
			@Override
			public void onTimeOut() {}
		});
	}

	protected SplashContract.SplashPresenter createSplashPresenter() {
		return new SplashPresenter(this);
	}

	@Override
	public void setPresenter(SplashContract.SplashPresenter presenter) {
		this.splashPresenter = presenter;

	}

	@Override
	public void showMessage(String message) {
		// Every message, including login errors and cancellations, opens this dialog, and its
		// destroy callback finishes the activity, so any reported message ends the splash screen.
		TipNoNetwork tipNoNetwork = new TipNoNetwork();
		tipNoNetwork.setOnDestoryListener(new TipNoNetwork.DestroyListener() {
			@Override
			public void onDestroy() {
				finish();
			}
		});
		tipNoNetwork.show(getSupportFragmentManager(),"errorInternet");
	}

	@Override
	public void showLoading(String message) {
		super.showLoading(message);
	}


	@Override
	public void onRequestDone() {
		hideLoading();
	}

	@Override
	public void showUpdate(InitInfo.VersionInfoBean versionInfo) {
		LogUtils.log("=======检测到新版本");
		UpdateTips updateTips = UpdateTips.newInstance(versionInfo);
		updateTips.setListener(this);
		updateTips.show(getSupportFragmentManager(),"update");
	}

	@Override
	public void goMain(boolean haveAD) {
		// Without an ad the user goes straight home; with one, the countdown starts only once
		// onReceiveAd fires.
		if (haveAD) {
			mSplashTmView.loadAd(2280);
		} else {
			jumpToHome();
		}

	}




	@Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public void showLoginButtons() {
		// Builds a bottom bar 32 dp tall across the root with two 104 by 32 dp pill buttons, one
		// for WEIXIN login and one for direct login.
		RelativeLayout outer = new RelativeLayout(this);
		outer.setId(3000);
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(this, 32));
		llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		outer.setGravity(Gravity.CENTER);
		outer.setLayoutParams(llp);
		final UMShareAPI mShareAPI = UMShareAPI.get(this);

		LinearLayout weiXin = new LinearLayout(this);
		weiXin.setClickable(true);
		weiXin.setId(3001);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DimenUtil.dp2px(this, 104),DimenUtil.dp2px(this, 32));
		// Two equal colours give a solid fill, and a 32 dp corner radius on a 32 dp tall view
		// gives fully round ends.
		GradientDrawable wxDrawable = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#ff2196f3"),Color.parseColor("#ff2196f3")});
		wxDrawable.setCornerRadius(DimenUtil.dp2px(this,32));
		weiXin.setBackground(wxDrawable);
		weiXin.setLayoutParams(params);
		weiXin.setGravity(Gravity.CENTER);
		weiXin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Asks UMShareAPI for the WEIXIN user's profile and passes it to the presenter's
				// register on success.
				mShareAPI.getPlatformInfo(SplashActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
						// A missing key yields null, which register receives as it is.
						String unid = map.get("uid");
						String name = map.get("name");
						String image = map.get("iconurl");
						Logger.d("onComplete:  unid: " + unid + "  name:" + name + " img:" + image);
						splashPresenter.register(unid, name, image);
					}

					@Override
					public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
						Logger.d("onError:" + throwable.getMessage());
						// Errors and cancellation both go through showMessage, whose dialog then
						// finishes the activity.
						showMessage(throwable.getMessage());
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media, int i) {
						Logger.d("onCancel:");
						showMessage("授权取消");
					}
				});
			}
		});
		weiXin.setOrientation(LinearLayout.HORIZONTAL);
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(
				DimenUtil.dp2px(this, 24),
				DimenUtil.dp2px(this, 24));
		imageView.setBackgroundResource(R.mipmap.ic_weixing);
		imageView.setLayoutParams(ivParam);
		weiXin.addView(imageView);
		TextView textview = new TextView(this);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		textview.setLayoutParams(tvParams);
		textview.setText("微信登录");
		textview.setTextSize(14);
		textview.setTextColor(Color.parseColor("#ffffff"));
		weiXin.addView(textview);
		outer.addView(weiXin);

		LinearLayout noLogin = new LinearLayout(this);
		noLogin.setClickable(true);
		noLogin.setId(3002);
		RelativeLayout.LayoutParams noLoginParams = new RelativeLayout.LayoutParams(
				DimenUtil.dp2px(this, 104),DimenUtil.dp2px(this, 32));
		GradientDrawable nlDrawable = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#ff2196f3"),Color.parseColor("#ff2196f3")});
		nlDrawable.setCornerRadius(DimenUtil.dp2px(this,32));
		noLogin.setBackground(nlDrawable);
		// The 130 dp left margin puts this button past the 104 dp wide first button, leaving a 26
		// dp gap.
		noLoginParams.leftMargin = DimenUtil.dp2px(this, 130);
		noLogin.setLayoutParams(noLoginParams);
		noLogin.setGravity(Gravity.CENTER);
		noLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// All-null details register the user without third-party login.
				splashPresenter.register(null,null,null);
			}
		});
		noLogin.setOrientation(LinearLayout.HORIZONTAL);
		ImageView noLoginIcon = new ImageView(this);
		LinearLayout.LayoutParams noLoginIconParams = new LinearLayout.LayoutParams(
				DimenUtil.dp2px(this, 24),
				DimenUtil.dp2px(this, 24));
		noLoginIcon.setBackgroundResource(R.mipmap.ic_youke);
		noLoginIcon.setLayoutParams(noLoginIconParams);
		noLogin.addView(noLoginIcon);
		TextView noLoginText = new TextView(this);
		LinearLayout.LayoutParams noLoginTextParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		noLoginText.setLayoutParams(noLoginTextParams);
		noLoginText.setText("直接登录");
		noLoginText.setTextSize(14);
		noLoginText.setTextColor(Color.parseColor("#ffffff"));
		noLogin.addView(noLoginText);
		outer.addView(noLogin);
		mRelativeLayout.addView(outer);
	}

	@Override
	public void jumpToHome() {
		ActivityNavigator.startActivity(SplashActivity.this, HomeActivity.class);
		// Finishing removes the splash screen from the back stack, so Back from home does not
		// return here.
		finish();
	}


	@Override
	public void onCause(boolean needUpdate) {
		// A refused forced update finishes the activity and kills the process; a refused optional
		// update goes on to log in with the device id.
		if (needUpdate) {
			finish();
			Process.killProcess(Process.myPid());
			LogUtils.log("===== 用户拒绝 强制升级 ==");
		} else {
			LogUtils.log("===== 用户 拒绝 升级 ==");
			splashPresenter.login(DeviceUtils.getDeviceId(this));
		}
	}

	@Override
	public void onInstall(String urlIntall) {
		// Called when the user accepts the update; the progress dialog receives the install URL.
		showDownloadProgress(urlIntall);
	}

	private void showDownloadProgress(String urlIntall) {
		UpDateProgress dialog = UpDateProgress.newInstance(urlIntall);
		dialog.show(getSupportFragmentManager(),"showProgress");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops the countdown for good; a later onReceiveAd sees null and does
		// not start it again.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the activity's own teardown.
		if (mSplashTmView != null){
			mSplashTmView.destroy();
		}
		super.onDestroy();
	}
	@OnClick(R.id.showTime)
	public void onViewClicked() {
		// Stops the countdown before leaving so that no tick reaches the handler after finish.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		jumpToHome();
	}

	/**
	 * Built without a Looper, so it binds to the thread that creates the activity, the main
	 * thread, which makes updating mTextView here allowed.
	 */
	final Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch( msg.what) {
				case 1:
					mTextView.setVisibility(View.VISIBLE);
					mTextView.setText(getString(R.string .splash_text, countdown + ""));
					// The timer check keeps the tick that is still queued after a stop from
					// cancelling a null timer.
					if (countdown < 0 && timer != null) {
						timer.cancel();
						timer.purge();
						timer = null;
						mTextView.setVisibility(View.INVISIBLE);
					}
					break;
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

}
