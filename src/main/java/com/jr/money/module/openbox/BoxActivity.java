/*
 * Drives the box-opening screen, which has a tappable box image, a countdown and an ad wall. The
 * presenter reports the countdown and the reward state through onCountdown, onGotReward,
 * onNotReceived and onNotActivityTime. These update countdownTimes and rewardWaiting, and each
 * asks the presenter to show or hide the time range. Tapping the box either plays the opening
 * animation, opens AdActivity once, or shows a failure dialog with the remaining time. When the
 * animation loop ends, the screen asks the presenter for share links. The dialogs then lead to
 * shareToMedia, which picks a platform and a multShares entry from the stored "openShare" setting.
 * The share result comes back through onShareSuccess or onShareFailed.
 */
package com.jr.money.module.openbox;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.db.ta.sdk.AppWallView;
import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.share.ShareHelper;
import com.jr.money.common.util.LoadingAnimator;
import com.jr.money.common.utils.ActivityNavigator;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.common.utils.NetworkUtils;
import com.jr.money.common.utils.SpUtils;
import com.jr.money.common.utils.ToastUtil;
import com.jr.money.common.widgets.box.DismissListener;
import com.jr.money.common.widgets.box.OpenBoxFailed;
import com.jr.money.common.widgets.box.ShowLiuLiangDialog;
import com.jr.money.common.widgets.box.ShowShareFailedDialog;
import com.jr.money.common.widgets.box.ShowShareSuccess;
import com.jr.money.common.widgets.countdownview.CountdownView;
import com.jr.money.data.AgainShare;
import com.jr.money.data.MultShare;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;
import com.jr.money.module.obtaintask.TaskActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxActivity extends BaseActivity implements LoadingAnimator.AnimCallback, OpenBoxFailed.JumpTaskListener, DismissListener, OpenBoxContract.OpenBoxView {

	/**
	 * Assigned only in setPresenter; every presenter call in this class goes through this field.
	 */
	private OpenBoxContract.Presenter boxPresenter;
	@BindView(R.id.back)
	ImageView mBack;
	@BindView(R.id.title)
	TextView mTitle;
	@BindView(R.id.countdownView)
	CountdownView mCountdownView;
	@BindView(R.id.example)
	ImageView mExample;
	@BindView(R.id.frame)
	FrameLayout mFrameLayout;
	LoadingAnimator animHelper;
	LoadingAnimator.FrameTask animController;
	@BindView(R.id.appwall1)
	AppWallView mAppWallView;
	private SoundPool soundPool;
	/**
	 * Holds the loaded sample ID under key 1; onFrame reads it back and unboxes it.
	 */
	private Map soundIds;
	/**
	 * Copies the first two values passed to onCountdown. Element 0 picks the timeType label in the
	 * failure dialog, and element 1 is the countdown start value.
	 */
	long[] countdownTimes = new long[2];
	private List<MultShare> multShares;
	/**
	 * Set by onNotReceived and cleared by onGotReward and onNotActivityTime. While it is set, a
	 * tap opens the box at once, whatever the countdown shows.
	 */
	private boolean rewardWaiting = false;


	@Override
	protected Presenter createPresenter() {
		return createBoxPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_box;
	}

	@Override
	protected void initViews() {
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap(1);
		soundIds.put(1, this.soundPool.load(this, R.raw.box_open, 1));
		// Sizes the box frame to 550/720 of the screen width and keeps it square. For example, a
		// 1080 px wide screen gives (550 × 1080) / 720 = 825 px on each side, centred in the
		// parent.
		int width = (int) ((550 * getResources().getDisplayMetrics().widthPixels) / 720f);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mFrameLayout.setLayoutParams(layoutParams);

		multShares = new ArrayList(5);
		mTitle.setText(getString(R.string.tips_1));
		animHelper = LoadingAnimator.getInstance(R.array.loading_anim, 30);
		animHelper.setCallbackFrame(10);
		animController = animHelper.create(mExample);
		// This activity implements AnimCallback, so animation events come back here: onFrame plays
		// the opening sound and onLoop stops the animation and requests the share links.
		animController.setOnAnimStopListener(this);
		mAppWallView.loadAd(2279);
	}

	protected OpenBoxContract.Presenter createBoxPresenter() {
		return new OpenBoxPresenterImpl(this);
	}

	@OnClick({R.id.back, R.id.example})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.example:
				MobclickAgent.onEvent(this, "click_box_click");
				// Checks run in this order: a waiting reward, then an expired countdown, then a
				// pending ad, then the failure dialog. The first match returns.
				if (rewardWaiting) {
					animController.start();
					onGotReward();
					return;
				}
				if (mCountdownView.getRemainTime()<=1000) {//剩余时间不超过1秒即视为倒计时结束
					LogUtils.debug("====>" + mCountdownView.getRemainTime());
					animController.start();
					onGotReward();
					return;
				}
				// The App flag is cleared before AdActivity starts, so each pending flag shows the
				// ad once and the next tap falls through to the failure dialog.
				if (App.isBoxAdPending()) {
					App.setBoxAdPending(false);
					LogUtils.debug("显示广告");
					startActivity(new Intent(this, AdActivity.class));
				} else {
					LogUtils.debug("显示倒计时"+"mCountdownView.getRemainTime()!=0" + mCountdownView.getRemainTime());
					// Index into timeType: a stored value of 4 maps to 0, and any other value v
					// maps to v × 2. For example, 1 gives 2 and 0 gives 0. The result must fall
					// inside the timeType array.
					int type = 0;
					if (countdownTimes[0] != 4) {
						type = (int) (countdownTimes[0] * 2);
					}
					LogUtils.debug("+===>" + type);
					String time = App.getAppContext().getResources().getStringArray(R.array.timeType)[type];
					// The remaining time goes to the dialog as a string in the same unit that was
					// tested against 1000 above.
					OpenBoxFailed failedDialog = OpenBoxFailed.newInstance(String.valueOf(mCountdownView.getRemainTime()), time);
					// The dialog's task button calls back onJumpTask, which opens TaskActivity.
					failedDialog.setOnClickJumpTaskListener(this);
					failedDialog.show(getSupportFragmentManager(), "boxFailed");
				}
				return;
			case R.id.back:
				onBackPressed();
				return;
			default:
				return;
		}
	}

	public void setPresenter(OpenBoxContract.Presenter presenter) {
		boxPresenter = presenter;
	}

	@Override
	public void onAnimStop() {

	}

	@Override
	public void onLoop() {
		animController.stop();
		boxPresenter.loadShareUrl();
	}

	@Override
	public void onFrame() {
		// Plays the sample once (loop 0) at full volume on both channels and at normal speed.
		soundPool.play((Integer) soundIds.get(1), 1.0f, 1.0f, 0, 0, 1.0f);
	}

	@Override
	protected void onDestroy() {
		if (mAppWallView != null) {
			mAppWallView.destroy();
		}
		if (soundPool != null) {
			soundPool.release();
		}
		super.onDestroy();
	}

	@Override
	public void toast(String str) {
		ToastUtil.showToast(this, str);
	}

	@Override
	public void onCountdown(long[] times, boolean isOpenBoxTime) {
		countdownTimes[0] = times[0];
		countdownTimes[1] = times[1];
		if (isOpenBoxTime) {
			mCountdownView.start(times[1]);
		} else {
			LogUtils.debug("==>" + isOpenBoxTime);
			mCountdownView.stop();
		}
	}

	@Override
	public void onGotReward() {
		LogUtils.debug("已经得到");
		// The argument to showTimeRange is always the inverse of rewardWaiting. onNotReceived
		// sets the flag and the other two results clear it.
		rewardWaiting = false;
		boxPresenter.showTimeRange(true);
	}

	@Override
	public void onNotReceived() {
		LogUtils.debug("未领取");
		rewardWaiting = true;
		boxPresenter.showTimeRange(false);
	}

	@Override
	public void onNotActivityTime() {
		LogUtils.debug("未到活动时间");
		rewardWaiting = false;
		boxPresenter.showTimeRange(true);
	}

	@Override
	public void showLiuLiangDialog(final String message, final boolean isFirst) {
		ShowLiuLiangDialog instance = ShowLiuLiangDialog.newInstance(message);
		instance.setOnDisMissTypeListener(new DismissListener() {
			@Override
			public void onDismissWithMessage(@Nullable String str) {
				AgainShare againShare = new AgainShare();
				againShare.setAgree(true);
				againShare.setMsg(str);
				againShare.setId(-1L);
				ShowShareFailedDialog instance = ShowShareFailedDialog.newInstance(1, againShare);
				instance.setOnDisMissTypeListener(BoxActivity.this);
				instance.show(BoxActivity.this.getSupportFragmentManager(), "failed");
			}

			@Override
			public void onDismissWithType(@Nullable int type, @Nullable String str, boolean manualDismiss) {
				if (type == 2) {
					AgainShare againShare = new AgainShare();
					againShare.setAgree(true);
					againShare.setMsg(str);
					againShare.setId(-1L);
					ShowShareFailedDialog instance = ShowShareFailedDialog.newInstance(1, againShare);
					instance.setOnDisMissTypeListener(BoxActivity.this);
					instance.show(BoxActivity.this.getSupportFragmentManager(), "failed");
					return;
				}
				//share
				shareToMedia(SHARE_MEDIA.QQ, message, -1, true);
			}
		});
		instance.show(getSupportFragmentManager(), "show1");
	}

	@Override
	public void onShareSuccess(String amount) {
		LogUtils.debug("上报分享 成功");
		boxPresenter.loadExtraInfo();
		ShowShareSuccess instance = ShowShareSuccess.newInstance(amount);
		instance.setOnDisMissTypeListener(new DismissListener() {
			@Override
			public void onDismissWithMessage(@Nullable String msg) {
				ToastUtil.showToast(BoxActivity.this, ((Long.valueOf(msg) / 100f) + "M流量已发送到你的账户"));
			}

			@Override
			public void onDismissWithType(@Nullable int type, @Nullable String msg, boolean isFirst) {

			}
		});
		instance.show(BoxActivity.this.getSupportFragmentManager(), "showShareSuccess");

	}

	@Override
	public void onShareFailed(boolean isFirst, String amount) {
		Logger.d("=====>shareFailed" + isFirst, new Object[0]);
		AgainShare againShare = new AgainShare();
		againShare.setAgree(isFirst);
		againShare.setMsg(amount);
		againShare.setId(-1L);
		ShowShareFailedDialog instance = ShowShareFailedDialog.newInstance(1, againShare);
		instance.setOnDisMissTypeListener(this);
		instance.show(getSupportFragmentManager(), "failed");

	}

	@Override
	public void setMultShares(List<MultShare> multShares) {
		if (multShares != null) {
			this.multShares.clear();
			this.multShares.addAll(multShares);
		}
	}

	@Override
	public void onDismissWithType(@Nullable int type, @Nullable String message, boolean isFirst) {//----------分享
		Logger.d("+++++>分享" + type, new Object[0]);
		if (type == 2) {
			ToastUtil.showToast(this, "流量领取失败");
			return;
		}
		shareToMedia(SHARE_MEDIA.QQ, message, -1, false);
	}

	@Override
	public void onDismissWithMessage(@Nullable String msg) {
		Logger.d("+++++>拒绝分享", new Object[0]);
	}

	@Override
	public void onJumpTask() {
		ActivityNavigator.startActivity(this, TaskActivity.class);
	}

	/**
	 * The id parameter is only overwritten on the WeChat paths and is never passed to the share
	 * call.
	 */
	private void shareToMedia(SHARE_MEDIA share_media, final String amount, long id, final boolean isFirst) {
		Logger.d("319onClickShare   " + amount + "    isFirst" + isFirst, new Object[0]);
		if (multShares == null) {
			return;
		}
		LogUtils.debug(multShares.toString());
		// If the stored "openShare" value is missing (default -1) or outside 1 to 4, no case
		// matches. The share then goes to the passed platform with a null title and content, using
		// entry 0.
		int type = (int) SpUtils.get(App.getAppContext(), "openShare", -1);
		String shareTitle = null;
		String shareContent = null;
		String shareUrl = null;
		int poi = 0;
		// An empty list ends the share here, before any entry is read.
		if (multShares == null || multShares.size() == 0) {
			LogUtils.error("mMultShareList == null");
			return;
		}
		LogUtils.debug(multShares.toString());

		// poi selects the multShares entry for the chosen target: 0 for WeChat moments, 1 for
		// WeChat friends, 2 for QZone and 3 for QQ. The list must be long enough for the index
		// chosen.
		switch (type) {
			case 1://分享到朋友圈
				// Cases 1 and 2 test whether WeChat is installed. Cases 3 and 4 test whether QQ is
				// installed and go to QZone or QQ when it is, otherwise to WeChat.
				if (!NetworkUtils.hasWeixin(BoxActivity.this)) {
					share_media = SHARE_MEDIA.QZONE;
					shareTitle = BoxActivity.this.getString(R.string.qq_pick_up_title);
					shareContent = BoxActivity.this.getString(R.string.qq_pick_up_des);
					poi = 2;
					share_media = SHARE_MEDIA.QZONE;
					break;
				}
				share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
				// The amount may be a plain number or two parts joined by "##", in which case the
				// second part is used. That part is added to the stored "totall_liuliang" value
				// (default -1) and shown divided by 100. For example, "50##300" with 200 stored
				// gives 500, shown as 5.0.
				if (amount.contains("##")) {
					String[] split = amount.split("##");
					id = (Long.valueOf(split[1]) + ((int) SpUtils.get(BoxActivity.this, "totall_liuliang", -1)));
				} else {
					id = (Long.valueOf(amount) + ((int) SpUtils.get(BoxActivity.this, "totall_liuliang", -1)));
				}
				shareContent = BoxActivity.this.getString(R.string.wechat_box_des);
				shareTitle = BoxActivity.this.getString(R.string.wechat_box_title, String.valueOf(Long.valueOf(id) / 100f));
				poi = 0;
				share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
				break;
            case 2://分享给朋友
                if (NetworkUtils.hasWeixin(BoxActivity.this)) {
                    share_media = SHARE_MEDIA.WEIXIN;
                    if (amount.contains("##")) {
                        String[] split = amount.split("##");
                        id = (Long.valueOf(split[1]) + ((int) SpUtils.get(BoxActivity.this, "totall_liuliang", -1)));
                    } else {
                        id = (Long.valueOf(amount) + ((int) SpUtils.get(BoxActivity.this, "totall_liuliang", -1)));
                    }
                    shareTitle = BoxActivity.this.getString(R.string.wechat_box_title, (Long.valueOf(id) / 100f) + "");
                    shareContent = BoxActivity.this.getString(R.string.wechat_box_des);
                    poi = 1;
                    share_media = SHARE_MEDIA.WEIXIN;
                } else {
                    share_media = SHARE_MEDIA.QQ;
                    shareTitle = BoxActivity.this.getString(R.string.qq_pick_up_title);
                    shareContent = BoxActivity.this.getString(R.string.qq_pick_up_des);
                    poi = 3;
                    share_media = SHARE_MEDIA.QQ;

                }
                break;
            case 3:
                if (NetworkUtils.hasQQ(BoxActivity.this)) {
                    share_media = SHARE_MEDIA.QZONE;
                    shareTitle = BoxActivity.this.getString(R.string.qq_pick_up_title);
                    shareContent = BoxActivity.this.getString(R.string.qq_pick_up_des);
                    poi = 2;
                    share_media = SHARE_MEDIA.QZONE;
                } else {
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    if (amount.contains("##")) {
                        String[] split = amount.split("##");
                        id = (Long.valueOf(split[1]) + ((int) SpUtils.get(BoxActivity.this, "totall_liuliang", -1)));
                    } else {
                        id = (Long.valueOf(amount) + ((int) SpUtils.get(BoxActivity.this, "totall_liuliang", -1)));
                    }
                    shareTitle = BoxActivity.this.getString(R.string.wechat_box_title, id / 100f + "");
                    shareContent = BoxActivity.this.getString(R.string.wechat_box_des);
                    poi = 0;
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                }
                break;
            case 4:
                if (NetworkUtils.hasQQ(BoxActivity.this)) {
                    share_media = SHARE_MEDIA.QQ;
                    shareTitle = BoxActivity.this.getString(R.string.qq_pick_up_title);
                    shareContent = BoxActivity.this.getString(R.string.qq_pick_up_des);
                    poi = 3;
                    share_media = SHARE_MEDIA.QQ;
                } else {
                    share_media = SHARE_MEDIA.WEIXIN;
                    if (amount.contains("##")) {
                        String[] split = amount.split("##");
                        id = (Long.valueOf(split[1]) + ((int) SpUtils.get(BoxActivity.this, "totall_liuliang", -1)));
                    } else {
                        id = (Long.valueOf(amount) + ((int) SpUtils.get(BoxActivity.this, "totall_liuliang", -1)));
                    }
                    shareTitle = BoxActivity.this.getString(R.string.wechat_box_title, id / 100f + "");
                    shareContent = BoxActivity.this.getString(R.string.wechat_box_des);
                    poi = 1;
                    share_media = SHARE_MEDIA.WEIXIN;
                }
                break;
        }
        shareUrl = multShares.get(poi).getUrl();
        // Cancel and error both go to onShareFailed with the same isFirst and amount. A result
        // goes to onShareSuccess, and start is only logged.
        ShareHelper.share(BoxActivity.this, share_media, shareUrl, multShares.get(poi).getIcon1(), shareTitle, shareContent, new UMShareListener() {
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.debug(share_media + "   onCancel" + isFirst);
                onShareFailed(isFirst, amount);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable th) {
                LogUtils.debug(share_media + "   onError");
                onShareFailed(isFirst, amount);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtils.debug(share_media + "   onResult");
                onShareSuccess(amount);
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.debug(share_media + "   onStart");
            }
        });
    }
}
