/*
 * Shows a page of up to ten gift bags on a rippling background and drives the flow for claiming
 * them by sharing. Slot 0 is the user's own bag and the other slots are friends. The presenter
 * pushes data in through the FriendContract.FriendView methods: showFriendPage fills the slot
 * array and layoutBags rebuilds the bag views, while showShareList stores the share texts that
 * share() later reads by position. A tap on a bag goes through onBagClick, either to the presenter
 * or to a dialog. showCountdown may pick a random share platform, open a tips dialog and then call
 * share(), whose outcome leads to receiveGift or to a failure dialog whose dismiss callbacks claim
 * the gift or share again. The static lastResetTime carries the reset time between these steps,
 * and currentBag records which bag showOpenSuccess updates.
 */
package com.jr.money.module.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.share.ShareHelper;
import com.jr.money.common.utils.ActivityNavigator;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.common.utils.DisplayUtils;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.common.utils.NetworkUtils;
import com.jr.money.common.utils.ToastUtil;
import com.jr.money.common.widgets.MarqueeTextView;
import com.jr.money.common.widgets.RippleLayout;
import com.jr.money.common.widgets.box.DismissListener;
import com.jr.money.common.widgets.box.ShowShareFailedDialog;
import com.jr.money.common.widgets.box.ShowShareSuccess;
import com.jr.money.common.widgets.countdownview.CountdownView;
import com.jr.money.common.widgets.friendbag.SignFriendBag;
import com.jr.money.common.widgets.friendbag.SignFriendBagInfo;
import com.jr.money.common.widgets.friendbag.SignFriendBagListener;
import com.jr.money.common.widgets.share.PickGiftTips;
import com.jr.money.common.widgets.share.ShareFriendTips;
import com.jr.money.common.widgets.share.ShareListener;
import com.jr.money.data.AgainShare;
import com.jr.money.data.FriendBean;
import com.jr.money.data.MultShare;
import com.jr.money.data.PageFriendBean;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;
import com.jr.money.module.friend.extra.RedBagFinished;
import com.jr.money.module.friend.extra.RedBagResult;
import com.jr.money.module.friend.extra.RedBagUnfinished;
import com.jr.money.module.obtaintask.TaskActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the listener for its own bag views, for the share dialogs and for the result dialogs it
 * opens, so every dialog callback lands in a method of this class.
 */
public class FriendActivity extends BaseActivity implements DismissListener, SignFriendBagListener, ShareListener, OpenFriendFailed.OnJumpTaskListener, FriendContract.FriendView, RedBagFinished.OnRedBagFinishedListener, RedBagResult.OnGiftReceivedListener, RedBagUnfinished.OnInviteListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.marquee)
    MarqueeTextView mMarquee;
    @BindView(R.id.rippleLayout)
    RippleLayout root;
    @BindView(R.id.closeAd)
    ImageView mCloseAd;
    public int bagDistance = 1600;
    public static final int requestCodeFriend = 1;
    static final int maxFriends = 100;
    /**
     * Drives the random choice of share platform in showCountdown and onDismissWithType.
     */
    final Random random = new Random();
    /**
     * A single instance that each showShareFailed call fills with its agree flag, id and message
     * before handing it to the failure dialog.
     */
    final AgainShare againShare;
    /**
     * Share texts read by position: entries 0 to 3 belong to WEIXIN_CIRCLE, WEIXIN, QZONE and QQ,
     * entry 4 supplies the gift text for the WEIXIN platforms, and entry 5 supplies it for QZONE
     * and QQ.
     */
    private List<MultShare> shareList;
    private FriendAdapter adapter;
    final DisplayUtils sizeHelper;
    /**
     * Assigned only through setPresenter, and every presenter call in this class depends on that
     * having happened first.
     */
    private FriendContract.Presenter friendPresenter;
    private SignFriendBag currentBag;//当前点击的红包View

    /**
     * Red-bag count parsed from the count string in showFriendPage and stored as slot 0's flag. It
     * stays -1 until the first page arrives, and onGiftReceived lowers it.
     */
    private int redBagCount = -1;

    /**
     * Delegates to createFriendPresenter, which a subclass can override to supply another
     * FriendContract.Presenter.
     */
    @Override
    protected Presenter createPresenter() {
        return createFriendPresenter();
    }
    /**
     * These invite fields are static, so they outlive a single activity instance and are shared by
     * all instances; onActivityResult reads them to choose which friend page to request.
     */
    private static volatile boolean awaitingInvite = false;
    private static volatile boolean inviteInProgress = false;
    private static volatile int inviteCount = -1;

    /**
     * Reset time of the latest countdown, kept as a decimal string. It is written by showCountdown
     * and by the share-success dismiss, and the failure and claim paths parse it back with
     * Long.valueOf.
     */
    private static String lastResetTime = null;


    @Override
    protected void onResume() {
        // The ripple animation runs from here until onStop, so it only plays while the activity is
        // visible.
        super.onResume();
        root.startRippling();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        root.stopRippling();
        super.onStop();
    }

    /**
     * The share choice that the dialog dismiss paths pass to share() and showOpenSuccess; nothing
     * in this class changes it, so it stays 0.
     */
    private static int defaultShareType = 0;
    /**
     * Ten slots filled by showFriendPage: index 0 is the user's own bag and indices 1 to 9 are
     * friends. layoutBags makes the view of a null slot invisible.
     */
    private final SignFriendBagInfo[] bagViews;

    public FriendActivity() {
        //好友界面总共容纳10个好友(包括自己)
        this.againShare = new AgainShare();
        // Uses the application context, because the activity's own context is not attached yet
        // while its constructor runs.
        this.sizeHelper = DisplayUtils.getInstance(App.getAppContext());
        bagViews = new SignFriendBagInfo[10];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected void initViews() {
        // Created here and refilled by showShareList; share() does nothing until the list holds at
        // least six entries.
        shareList = new ArrayList<>(5);
        mTitle.setText(R.string.pick_liuliang);
    }

    protected FriendContract.Presenter createFriendPresenter() {
        return new FriendPresenter(this);
    }

    @OnClick({R.id.back, R.id.closeAd})
    public void onViewClicked(View view) {
        // A tap that ClickUtils.isFastClick judges to follow the previous one too closely is
        // ignored.
        if (!ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.closeAd:
                    break;
            }
        }
    }

    /**
     * Stores the presenter that every later call goes through.
     */
    public void setPresenter(FriendContract.Presenter presenter) {
        friendPresenter = presenter;
    }

    /**
     * 邀请好友弹出框
     */
    private void showShareTips() {
        // Opened without arguments, with this activity as its listener, so the platform the user
        // picks comes back here.
        ShareFriendTips shareFriendsFragment = ShareFriendTips.newInstance(null);
        shareFriendsFragment.setListener(this);
        shareFriendsFragment.show(getSupportFragmentManager(), "share");
    }

    private void openFriendBag(final SignFriendBagInfo baseSignFriendBag) {
        // Only the invite id goes to the presenter's onCountdownEnd; the bag view is not touched
        // here, because onBagClick already stored it in currentBag.
        friendPresenter.onCountdownEnd(baseSignFriendBag.getInviteId());
    }

    /**
     * 按分享平台取对应的分享内容并发起分享
     */
    @Override
    public void share(final SHARE_MEDIA platform, final String shareContent, final long inviteId, final boolean shouldClaim, final Object choice) {
        // The method reads entries 0 to 5, so a list with fewer than six entries makes the call do
        // nothing.
        if (shareList == null || shareList.size() < 6) return;
        // Each platform takes its URL from its own entry, 0 to 3. When shareContent is empty, the
        // title, description and icon come from that same entry. When it holds gift text, the
        // title and description come from entry 4 for the WEIXIN platforms or entry 5 for QZONE
        // and QQ, and the icon is getIcon2 of the platform's own entry. For example, QZONE with a
        // gift uses entry 5's title and description, entry 2's icon2 and entry 2's URL.
        int index = -1;
        String iconUrl = null;
        String content = null;
        String title = null;
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            index = 0;
            if (TextUtils.isEmpty(shareContent)) {
                content = shareList.get(0).getTitle();
                Logger.d("====>" + content, new Object[0]);
                title = shareList.get(0).getDescript();
                iconUrl = shareList.get(0).getIcon();
            } else {
                Logger.d("====>" + null, new Object[0]);
                content = shareList.get(4).getTitle();
                title = shareList.get(4).getDescript();
                iconUrl = shareList.get(0).getIcon2();
            }
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            index = 1;
            if (TextUtils.isEmpty(shareContent)) {
                content = shareList.get(1).getTitle();
                title = shareList.get(1).getDescript();
                Logger.d("isEmpty====>" + title, new Object[0]);
                iconUrl = shareList.get(1).getIcon();
            } else {
                content = shareList.get(4).getTitle();
                title = shareList.get(4).getDescript();
                Logger.d("====>" + title, new Object[0]);
                iconUrl = shareList.get(1).getIcon2();
            }
        } else if (platform == SHARE_MEDIA.QZONE) {
            index = 2;
            if (TextUtils.isEmpty(shareContent)) {
                content = shareList.get(2).getTitle();
                title = shareList.get(2).getDescript();
                iconUrl = shareList.get(2).getIcon();
            } else {
                content = shareList.get(5).getTitle();
                title = shareList.get(5).getDescript();
                iconUrl = shareList.get(2).getIcon2();
            }
        } else if (platform == SHARE_MEDIA.QQ) {
            index = 3;
            if (TextUtils.isEmpty(shareContent)) {
                content = shareList.get(3).getTitle();
                title = shareList.get(3).getDescript();
                iconUrl = shareList.get(3).getIcon();
            } else {
                content = shareList.get(5).getTitle();
                title = shareList.get(5).getDescript();
                iconUrl = shareList.get(3).getIcon2();
            }
        }
        // A null choice becomes 0; any other value is cast to Integer and unboxed, so callers must
        // pass an Integer.
        final int shareChoice = (choice == null ? 0 : (int) choice);
        // The getTitle value is passed as the content argument and the getDescript value as the
        // title argument, in that order.
        ShareHelper.share(this, platform, shareList.get(index).getUrl(), iconUrl, content, title, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LogUtils.log(platform + "   onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                LogUtils.log(platform + "   onResult");
                Logger.d("1====>" + shareChoice, new Object[0]);
                // The presenter call is posted with runOnUiThread, whatever thread the share
                // callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        friendPresenter.receiveGift(inviteId, shareContent, shareChoice);
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                LogUtils.log(platform + "   onError");
                // A plain share without gift text only shows a toast. A gift share reopens the
                // failure dialog with the saved lastResetTime and keeps the shouldClaim value it
                // was called with.
                if (TextUtils.isEmpty(shareContent)) {
                    ToastUtil.showToast(FriendActivity.this, "分享失败");
                } else {
                    showShareFailed(shareContent, inviteId, shouldClaim, Long.valueOf(FriendActivity.lastResetTime));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                LogUtils.log(platform + "   onCancel");
                // A cancelled share takes the same two paths as an error.
                if (TextUtils.isEmpty(shareContent)) {
                    ToastUtil.showToast(FriendActivity.this, "分享取消");
                } else {
                    showShareFailed(shareContent, inviteId, shouldClaim, Long.valueOf(FriendActivity.lastResetTime));
                }
            }
        });
    }


    @Override
    public void showFriendNames(List<String> list) {
        // Replaces each comma of the list's bracketed text with a space and five tabs, so ["Ann",
        // "Bo"] becomes "[Ann \t\t\t\t\t Bo]" with the brackets kept.
        mMarquee.setText(list.toString().replaceAll(",", " \t\t\t\t\t"));
    }

    @Override
    public void showToast(String tips) {
        ToastUtil.showToast(this, tips);
    }

    @Override
    public void showShareList(List<MultShare> info) {
        // The list is cleared and refilled in place, so share() always reads the latest texts.
        shareList.clear();
        shareList.addAll(info);
    }


    @Override
    public void showFriendPage(PageFriendBean friendBeanList, int page, String count) {
        // count must be a decimal integer string, because Integer.valueOf throws on anything else.
        redBagCount = Integer.valueOf(count);
        // The size is taken before the placeholder is inserted, so the loop bound listSize + 1
        // covers the placeholder and every record.
        int listSize = friendBeanList.getRecordList().size();
        // The empty FriendBean at position 0 shifts the records so that list index i matches slot
        // i; with three friends they land in slots 1 to 3. The caller's list is changed by this
        // insert.
        friendBeanList.getRecordList().add(0, new FriendBean());
        // The presenter asks for 9 friends a page, one per friend slot of the ten-slot array; any
        // record past the last slot is left out.
        for (int i = 0; i < listSize + 1 && i < bagViews.length; i++) {
            // Slot 0 is rebuilt as the user's own bag each time, with zero ids and times and
            // redBagCount as its flag, while friend slots get flag -1.
            if (i == 0) {
                SignFriendBagInfo myBag = new SignFriendBagInfo();
                myBag.setStatus(0);
                myBag.setBagName("流量包");
                myBag.setNote("http://images.example/liuliang_ic_launcher.png");
                myBag.setInviteId(0l);
                myBag.setLastTime(0l);
                myBag.setResetTime(0l);
                myBag.setFlag(redBagCount);

                bagViews[0] = myBag;
            } else {
                FriendBean friendBean = friendBeanList.getRecordList().get(i);
                // A null record ends the loop, and the slots after it keep the values they already
                // had.
                if (friendBean == null) break;
                SignFriendBagInfo friendBag = new SignFriendBagInfo();
                friendBag.setStatus(friendBean.getStatus());
                friendBag.setBagName(TextUtils.isEmpty(friendBean.getName()) ? "" : friendBean.getName());
                friendBag.setNote(friendBean.getHeadImg());
                friendBag.setFlag(-1);
                friendBag.setBagName(friendBean.getName());
                friendBag.setInviteId(friendBean.getInviteId());
                friendBag.setLastTime(friendBean.getLastTime());
                // The friend's rob interval becomes the bag's reset time and the friend's last
                // time becomes the bag's last time, both copied as they are.
                friendBag.setResetTime(friendBean.getRobIntervalTime());
                bagViews[i] = friendBag;
            }
        }
        layoutBags(bagViews);
    }

    @Override
    public void showCountdown(final String shareContent, final long inviteId, long resetTime, boolean shouldClaim) {
        // Saved so the cancel and error paths can rebuild the failed dialog with this reset time.
        lastResetTime = String.valueOf(resetTime);
        // index runs from 0 to 5. Indices 0 and 1 choose a QQ target (type 3 or 4) when QQ is
        // present and a WEIXIN target (type 1 or 2) otherwise. Indices 2 to 5 choose a WEIXIN
        // target when that app is present and a QQ target otherwise. Even indices give the
        // timeline or zone and odd indices give the group. With both apps present, index 3 gives
        // type 2 and index 0 gives type 3, so a QQ target comes up 2 times in 6.
        if (shouldClaim) {
            boolean hasWx = NetworkUtils.hasWeixin(this);
            boolean hasQQ = NetworkUtils.hasQQ(this);
            int index = random.nextInt(6);
            Logger.d("=====>" + index, new Object[0]);
            int type = 0;
            if (index < 2) {
                if (!hasQQ) {
                    if (index % 2 == 0) {
                        type = 1;
                    } else {
                        type = 2;
                    }
                } else {
                    if (index % 2 == 0) {
                        type = 3;
                    } else {
                        type = 4;
                    }
                }
            } else {
                if (!hasWx) {
                    if (index % 2 == 0) {
                        type = 3;
                    } else {
                        type = 4;
                    }
                } else {
                    if (index % 2 == 0) {
                        type = 1;
                    } else {
                        type = 2;
                    }
                }
            }
            // Every branch above sets type to a value from 1 to 4, so content is always set; it
            // goes to PickGiftTips under the extra key, next to the gift under the gift key.
            String content = null;
            if (type == 1) {
                content = "朋友圈";
            } else if (type == 2) {
                content = "任意一个微信群";
            } else if (type == 3) {
                content = "QQ空间";
            } else if (type == 4) {
                content = "任意一个QQ群";
            }
            Logger.d("=====>   " + type, new Object[0]);
            Bundle bundle = new Bundle();
            bundle.putString("gift", shareContent);
            bundle.putString("extra", content);
            PickGiftTips fragment = PickGiftTips.newInstance(bundle);
            // Copied into a final local so the anonymous listener below can read it.
            final int shareTarget = type;
            fragment.setOnDisMissListener(new PickGiftTips.PickGiftListener() {
                @Override
                public void onConfirm(int choice) {
                    // Types 1 to 4 map to WEIXIN_CIRCLE, WEIXIN, QZONE and QQ. shouldClaim is
                    // passed as true, and the dialog's choice becomes the shareChoice later sent
                    // with receiveGift.
                    if (shareTarget == 1) {
                        share(SHARE_MEDIA.WEIXIN_CIRCLE, shareContent, inviteId, true, choice);
                    } else if (shareTarget == 2) {
                        share(SHARE_MEDIA.WEIXIN, shareContent, inviteId, true, choice);
                    } else if (shareTarget == 3) {
                        share(SHARE_MEDIA.QZONE, shareContent, inviteId, true, choice);
                    } else if (shareTarget == 4) {
                        share(SHARE_MEDIA.QQ, shareContent, inviteId, true, choice);
                    } else {
                        share(SHARE_MEDIA.QQ, shareContent, inviteId, true, choice);
                    }
                }

                @Override
                public void onCancel(int choice) {
                    // Declining the tips dialog goes straight to the failure dialog, with
                    // shouldClaim true and the reset time saved just above.
                    showShareFailed(shareContent, inviteId, true, Long.valueOf(FriendActivity.lastResetTime));
                }
            });
            fragment.show(getSupportFragmentManager(), "share");
        } else {
            // When no claim is required, the gift is requested directly with -1 as the share
            // choice.
            friendPresenter.receiveGift(inviteId, shareContent, -1);
        }
    }

    @Override
    public void showOpenSuccess(String gift, int shareType, long resetTime, int count) {
        // Only the bag stored by the last onBagClick is updated; if no bag has been tapped yet,
        // nothing happens.
        if (currentBag != null) {
            SignFriendBagInfo signFriendBag = currentBag.getSignFriendBag();
            // A count of -1 sets status 1 and any other count sets status 0; the count itself
            // becomes the bag's flag.
            signFriendBag.setStatus((count == -1 ? 1 : 0));
            signFriendBag.setFlag(count);
            // The start time is the device clock shifted by App.getServerTimeOffset().
            signFriendBag.setLastTime(System.currentTimeMillis() + App.getServerTimeOffset());
            signFriendBag.setResetTime(resetTime);
            currentBag.updateBag(signFriendBag);
        }
    }

    @Override
    public void showShareSuccess(final String gift, final long resetTime, final int shareType) {
        Logger.d("=======resultShareSuccess " + shareType + "   " + resetTime, new Object[0]);
        // Only the message dismiss does work. It saves the reset time, marks the bag with count -1
        // and shows the amount in a toast.
        ShowShareSuccess showShareSuccess = ShowShareSuccess.newInstance(gift);
        showShareSuccess.show(getSupportFragmentManager(), "ss");
        showShareSuccess.setOnDisMissTypeListener(new DismissListener() {
            @Override
            public void onDismissWithType(@Nullable int payload, @Nullable String choice, boolean shouldClaim) {

            }

            @Override
            public void onDismissWithMessage(@Nullable String payload) {
                // The reset time is saved before the bag is updated, so the failure and claim
                // paths that run later can read it.
                lastResetTime = String.valueOf(resetTime);
                showOpenSuccess(gift, shareType, resetTime, -1);
                // Long.valueOf throws on a payload that is not a whole number; a payload of "250"
                // divided by 100 shows as 2.5 in the toast.
                float size = Long.valueOf(payload) / (float) 100;
                ToastUtil.showToast(FriendActivity.this, size + "M流量已发送到你的账户");
            }
        });
        LogUtils.log("分享成功页面");
    }

    @Override
    public void showFailure(String failure) {
        ToastUtil.showToast(this, failure);
    }

    @Override
    public void showInviteResult(String result, long lastTime, int shareType) {
        // When no reset time has been saved yet, 60000 is used.
        showOpenSuccess(result, shareType, (TextUtils.isEmpty(lastResetTime) ? 60000l : Long.valueOf(lastResetTime)), -1);
        // result is parsed as a whole number and divided by 100 for the toast, so "1000" shows as
        // 10.0.
        float size = Long.valueOf(result) / (float) 100;
        ToastUtil.showToast(this, size + "M流量已发送到你的账户");
    }

    @Override
    public void showShareFailed(String gift, long inviteId, boolean shouldClaim, long resetTime) {
        Logger.d("分享失败页面" + shouldClaim, new Object[0]);
        // The shared AgainShare is filled before the dialog is created; the dialog's dismiss comes
        // back to onDismissWithType or onDismissWithMessage on this activity.
        againShare.setAgree(shouldClaim);
        againShare.setId(inviteId);
        againShare.setMsg(gift);
        ShowShareFailedDialog dialog = ShowShareFailedDialog.newInstance(1, againShare);
        dialog.setOnDisMissTypeListener(this);
        dialog.show(getSupportFragmentManager(), "failed");
    }

    @Override
    public void showMessage(String message) {
        // message must be a decimal integer, which goes to RedBagResult as an int; this activity
        // is registered as its gift listener, so onGiftReceived handles the result.
        RedBagResult redBagResult = RedBagResult.newInstance(1, Integer.valueOf(message));
        redBagResult.setListener(this);
        redBagResult.show(getSupportFragmentManager(), "redBag");
    }

    @Override
    protected void onDestroy() {
        // Drops the reference to the tapped bag view before the activity is torn down.
        if (currentBag != null) {
            currentBag = null;
        }
        super.onDestroy();
        // Releases the share SDK's resources for this activity after super.onDestroy().
        UMShareAPI.get(this).release();
    }

    @Override
    public void onJumpTask() {
        ActivityNavigator.startActivity(FriendActivity.this, TaskActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCodeFriend is handled here; every request code still reaches
        // super.onActivityResult afterwards.
        switch (requestCode) {
            case requestCodeFriend:
                awaitingInvite = false;
                if (inviteInProgress) {
                    // While an invite is in progress, the counter is raised before use, so the
                    // first return after a count of -1 asks for page 0.
                    friendPresenter.loadFriendPage(++inviteCount);
                } else {
                    // When no invite is in progress, an inviteCount of 1 shows the too-few-friends
                    // toast instead of loading; any other value reloads page 1.
                    if (inviteCount == 1) {
                        ToastUtil.showToast(FriendActivity.this, "你的好友太少了,去邀请几个吧");
                    } else {
                        friendPresenter.loadFriendPage(1);
                    }
                }
                break;
            default:
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDismissWithType(@Nullable int payload, @Nullable String choice, boolean shouldClaim) {
        Logger.d("=========>onClickFinish:" + payload, new Object[0]);
        // choice must have the form id##gift, so "42##150" gives inviteId 42 and gift "150". The
        // id goes through Integer.valueOf, so it must fit in an int before it is widened to long.
        String[] split = choice.split("##");
        long inviteId = Integer.valueOf(split[0]);
        String gift = split[1];
        // A payload of 2 shows a toast, calls claimGift and marks the bag as opened using the
        // saved reset time. Any other payload shares again with shouldClaim false.
        if (payload == 2) {
            ToastUtil.showToast(this, "流量领取失败");
            friendPresenter.claimGift(inviteId);
            showOpenSuccess(gift, defaultShareType, Long.valueOf(lastResetTime), -1);
        } else {
            int type = 0;
            boolean hasQQ = NetworkUtils.hasQQ(this);
            // index runs from 0 to 4. Indices 0 to 2 choose the group target (QQ when installed,
            // otherwise WEIXIN), and 3 and 4 choose the timeline or zone (QZONE, otherwise
            // WEIXIN_CIRCLE), so with QQ present the QQ group comes up 3 times in 5. Only the
            // presence of QQ is checked here.
            int index = random.nextInt(5);
            if (index <= 2) {
                if (hasQQ) {
                    type = 4;
                } else {
                    type = 2;
                }
            } else {
                if (hasQQ) {
                    type = 3;
                } else {
                    type = 1;
                }
            }
            switch (type) {
                case 1:
                    share(SHARE_MEDIA.WEIXIN_CIRCLE, gift, inviteId, false, defaultShareType);
                    break;
                case 2:
                    share(SHARE_MEDIA.WEIXIN, gift, inviteId, false, defaultShareType);
                    break;
                case 3:
                    share(SHARE_MEDIA.QZONE, gift, inviteId, false, defaultShareType);
                    break;
                case 4:
                    share(SHARE_MEDIA.QQ, gift, inviteId, false, defaultShareType);
                    break;
                default:
                    share(SHARE_MEDIA.QQ, gift, inviteId, false, defaultShareType);
                    break;
            }
        }
    }

    @Override
    public void onDismissWithMessage(@Nullable String payload) {
        Logger.d("=========>onOtherFinish" + payload, new Object[0]);
        String inviteId = null;
        String gift = "";
        // A payload of "42##150" yields inviteId "42" and gift "150"; the id is parsed with
        // Long.valueOf before claimGift is called.
        if (payload.contains("##")) {
            gift = payload.split("##")[1];
            inviteId = payload.split("##")[0];
        } else {
            gift = payload;
        }
        Logger.d(gift + "   ===>" + inviteId, new Object[0]);
        friendPresenter.claimGift(Long.valueOf(inviteId));
        // As in the payload 2 path of onDismissWithType, the bag is marked with count -1 and the
        // saved lastResetTime.
        showOpenSuccess(gift, defaultShareType, Long.valueOf(lastResetTime), -1);
    }

    private void layoutBags(SignFriendBagInfo[] baseSignFriendBags) {

        // Only a null or empty array is rejected; null entries are allowed and make their views
        // invisible.
        if (baseSignFriendBags == null || baseSignFriendBags.length == 0) {
            throw new NullPointerException("BaseSignFriendBag list is null");
        }


        // Ten SignFriendBag views are built fresh, each with a fixed id from 10001 to 10010 so
        // that later views can anchor to earlier ones through RelativeLayout rules. Slots map to
        // views as follows: 4 parent (the top anchor), 8 son, 0 father, 1 familyOne, 2 familyTwo,
        // 5 friendOne, 7 familyThree, 6 friendTwo, 9 familyFour and 3 relativeTwo. The user's own
        // bag, slot 0, is therefore shifted left of the slot 4 bag, and slot 8 is shifted to its
        // right.
        SignFriendBag parent = new SignFriendBag(this);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parentParams.topMargin = sizeHelper.dp2px(25);
        parentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parent.setId(10001);
        parent.setLayoutParams(parentParams);
        parent.setListener(this);
        if (baseSignFriendBags[4] != null) {
            parent.updateBag(baseSignFriendBags[4]);
        } else {
            // An invisible view still takes its place in the layout, so views anchored to its id
            // keep their positions.
            parent.setVisibility(View.INVISIBLE);
        }


        SignFriendBag son = new SignFriendBag(this);
        RelativeLayout.LayoutParams sonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        son.setId(10002);
        sonParams.topMargin = sizeHelper.dp2px(15);
        sonParams.rightMargin = sizeHelper.dp2px(-60);
        sonParams.addRule(RelativeLayout.ALIGN_RIGHT, 10001);
        son.setLayoutParams(sonParams);
        son.setListener(this);
        if (baseSignFriendBags[8] != null)
            son.updateBag(baseSignFriendBags[8]);
        else {
            son.setVisibility(View.INVISIBLE);
        }



        SignFriendBag father = new SignFriendBag(this);
        RelativeLayout.LayoutParams fatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        father.setId(10003);
        fatherParams.topMargin = sizeHelper.dp2px(15);
        fatherParams.rightMargin = sizeHelper.dp2px(60);
        fatherParams.addRule(RelativeLayout.ALIGN_RIGHT, 10001);
        father.setLayoutParams(fatherParams);
        father.setListener(this);
        if (baseSignFriendBags[0] != null)
            father.updateBag(baseSignFriendBags[0]);
        else {
            father.setVisibility(View.INVISIBLE);
        }


        SignFriendBag familyOne = new SignFriendBag(this);
        RelativeLayout.LayoutParams familyOneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        familyOneParams.topMargin = sizeHelper.dp2px(-20);
        familyOneParams.leftMargin = sizeHelper.dp2px(-10);
        familyOneParams.addRule(RelativeLayout.BELOW, 10001);
        familyOneParams.addRule(RelativeLayout.ALIGN_LEFT, 10001);
        familyOne.setId(10004);
        familyOne.setLayoutParams(familyOneParams);
        familyOne.setListener(this);
        if (baseSignFriendBags[1] != null)
            familyOne.updateBag(baseSignFriendBags[1]);
        else {
            familyOne.setVisibility(View.INVISIBLE);
        }



        SignFriendBag familyTwo = new SignFriendBag(this);
        RelativeLayout.LayoutParams familyTwoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        familyTwo.setId(10005);
        // This margin, and the 260, -100 and -10 margins further down, are plain pixels; the other
        // margins go through dp2px.
        familyTwoParams.topMargin = 240;
        familyTwoParams.addRule(RelativeLayout.ALIGN_RIGHT, 10004);
        familyTwoParams.rightMargin = sizeHelper.dp2px(-60);
        familyTwo.setLayoutParams(familyTwoParams);
        familyTwo.setListener(this);
        if (baseSignFriendBags[2] != null) {
            LogUtils.log("===>" + baseSignFriendBags[2].toString());
            familyTwo.updateBag(baseSignFriendBags[2]);
        }else {
            familyTwo.setVisibility(View.INVISIBLE);
        }


        SignFriendBag friendOne = new SignFriendBag(this);
        RelativeLayout.LayoutParams friendOneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        friendOne.setId(10006);
        friendOneParams.addRule(RelativeLayout.LEFT_OF, 10004);
        friendOneParams.topMargin = 260;
        friendOneParams.rightMargin = sizeHelper.dp2px(10);
        friendOne.setLayoutParams(friendOneParams);
        friendOne.setListener(this);
        if (baseSignFriendBags[5] != null) {
            friendOne.updateBag(baseSignFriendBags[5]);
        }else {
            friendOne.setVisibility(View.INVISIBLE);
        }


        SignFriendBag familyThree = new SignFriendBag(this);
        RelativeLayout.LayoutParams familyThreeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        familyThree.setId(10007);
        familyThreeParams.topMargin = sizeHelper.dp2px(-10);
        familyThreeParams.rightMargin = sizeHelper.dp2px(-90);
        familyThreeParams.addRule(RelativeLayout.BELOW, 10001);
        familyThreeParams.addRule(RelativeLayout.ALIGN_RIGHT, 10001);
        familyThree.setLayoutParams(familyThreeParams);
        familyThree.setListener(this);
        if (baseSignFriendBags[7] != null)
            familyThree.updateBag(baseSignFriendBags[7]);
        else {
            familyThree.setVisibility(View.INVISIBLE);
        }

        RelativeLayout.LayoutParams friendTwoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        SignFriendBag friendTwo = new SignFriendBag(this);
        friendTwo.setId(10008);
        friendTwoParams.topMargin = -100;
        friendTwoParams.leftMargin = sizeHelper.dp2px(-10);
        friendTwoParams.addRule(RelativeLayout.ALIGN_LEFT, 10006);
        friendTwoParams.addRule(RelativeLayout.BELOW, 10006);
        friendTwo.setLayoutParams(friendTwoParams);
        friendTwo.setListener(this);
        if (baseSignFriendBags[6] != null)
            friendTwo.updateBag(baseSignFriendBags[6]);
        else {
            friendTwo.setVisibility(View.INVISIBLE);
        }


        RelativeLayout.LayoutParams familyFourParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        SignFriendBag familyFour = new SignFriendBag(this);
        familyFour.setId(10009);
        familyFourParams.topMargin = -100;
        familyFourParams.rightMargin = sizeHelper.dp2px(15);
        familyFourParams.addRule(RelativeLayout.ALIGN_RIGHT, 10004);
        familyFourParams.addRule(RelativeLayout.BELOW, 10004);
        familyFour.setLayoutParams(familyFourParams);
        familyFour.setListener(this);
        if (baseSignFriendBags[9] != null)
            familyFour.updateBag(baseSignFriendBags[9]);
        else {
            familyFour.setVisibility(View.INVISIBLE);
        }


        SignFriendBag relativeTwo = new SignFriendBag(this);
        RelativeLayout.LayoutParams relativeTwoParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeTwo.setId(10010);
        relativeTwoParams.addRule(RelativeLayout.BELOW, 10005);
        relativeTwoParams.addRule(RelativeLayout.ALIGN_RIGHT, 10005);
        relativeTwoParams.topMargin = -10;
        relativeTwoParams.rightMargin = sizeHelper.dp2px(8);
        relativeTwo.setLayoutParams(relativeTwoParams);
        relativeTwo.setListener(this);
        if (baseSignFriendBags[3] != null) {
            relativeTwo.updateBag(baseSignFriendBags[3]);
        }else {
            relativeTwo.setVisibility(View.INVISIBLE);
        }


        final ImageView invite = new ImageView(this);
        RelativeLayout.LayoutParams inviteParams = new RelativeLayout.LayoutParams(sizeHelper.dp2px(56), sizeHelper.dp2px(70));
        inviteParams.bottomMargin = sizeHelper.dp2px(5);
        inviteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        invite.setScaleType(ImageView.ScaleType.FIT_XY);
        inviteParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        invite.setImageResource(R.mipmap.ic_invite);
        invite.setClickable(true);
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareTips();
            }
        });
        invite.setLayoutParams(inviteParams);
        // The bags and invite button of an earlier page are taken off first; the ripple circles
        // stay.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            // Iterating from the end keeps the remaining indices valid while views are removed,
            // and every ImageView child of the ripple layout is removed along with the bags.
            if (root.getChildAt(i) instanceof SignFriendBag || root.getChildAt(i) instanceof ImageView) root.removeViewAt(i);
        }
        // The rules refer to ids, not to the order children are added, so this order only sets
        // drawing order, with the invite button drawn last.
        root.addView(parent);
        root.addView(son);
        root.addView(father);
        root.addView(familyOne);
        root.addView(familyTwo);
        root.addView(friendOne);
        root.addView(familyThree);
        root.addView(friendTwo);
        root.addView(familyFour);
        root.addView(relativeTwo);
        root.addView(invite);
        root.setBackgroundResource(R.color.white);


    }

    @Override
    public void onBagClick(boolean isGet, SignFriendBagInfo checked, Object currentBag, int count) {
        Logger.d("isGET:" + isGet + "       " + checked.toString() + " count:" + count, new Object[0]);
        // The bag arrives as an Object and is cast to SignFriendBag and stored for
        // showOpenSuccess. count selects the path: -1 means another user's bag, 0 opens
        // RedBagUnfinished, and any other value opens RedBagFinished with that count.
        this.currentBag = (SignFriendBag) currentBag;
        if (count == -1) {
            //不是自己的红包点击
            if (isGet) {
                openFriendBag(checked);
            } else {
                SignFriendBag bag = (SignFriendBag) currentBag;
                // The remaining time is read from the bag's child view with id 20001 and passed as
                // a string to the failure dialog, whose jump action reaches onJumpTask and opens
                // TaskActivity.
                CountdownView countdown = bag.findViewById(20001);
                OpenFriendFailed failedDialog = OpenFriendFailed.newInstance(String.valueOf(countdown.getRemainTime()));
                failedDialog.setOnClickJumpTaskListener(this);
                failedDialog.show(getSupportFragmentManager(), "openFriendFailed");
            }
        } else if (count == 0) {
            RedBagUnfinished unfinished = RedBagUnfinished.newInstance(1, 1, 1);
            unfinished.setListener(this);
            unfinished.show(getSupportFragmentManager(), "redBagUnfinishef");
        } else {
            RedBagFinished redBagFinished = RedBagFinished.newInstance(count);
            redBagFinished.setOnClickListener(this);
            redBagFinished.show(getSupportFragmentManager(), "redBagFinishef");
        }
    }


    @Override
    public void onInviteClicked() {
        // Opens the same share dialog as the invite button built in layoutBags.
        ShareFriendTips shareFriendsFragment = ShareFriendTips.newInstance(null);
        shareFriendsFragment.setListener(this);
        shareFriendsFragment.show(getSupportFragmentManager(), "share");
    }

    @Override
    public void onRedBagConfirmed() {
        // The reward refresh is requested before the invite info.
        friendPresenter.refreshReward();
        friendPresenter.loadInviteInfo();
    }

    @Override
    public void onGiftReceived(int gift) {
        // A count of 0 would drop to -1, the flag value used for friend bags, so it is set back to
        // 0; for example, 1 becomes 0 and 0 stays 0. currentBag is then updated through
        // showOpenSuccess, which gives status 0 for any count other than -1.
        redBagCount--;
        if (redBagCount == -1) {
            redBagCount = 0;
        }
        showOpenSuccess(null, 0, 0l, redBagCount);
        // gift divided by 100 gives the amount shown in the toast, so 250 becomes 2.5.
        ToastUtil.showToast(this, gift / (float) 100 + "MB流量已发送到您的账户");
    }
}
