/*
 * Screen for converting points. The user picks an operator from the spinner, types a phone number
 * and checks one of three tiers, and the conversion button sends these to the presenter. The
 * presenter supplies prices and the user's points through showConversionInfo, which stores them in
 * the static conversionInfo; onCheckedChanged then uses those values to label and enable the
 * button for each tier. Share entries arrive through showShareList and are used by share() when a
 * platform is picked. Clicks pass through ClickUtils.isFastClick first.
 */
package com.jr.money.module.conversion;

import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.db.ta.sdk.BannerTmView;
import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.share.ShareHelper;
import com.jr.money.common.utils.ActivityNavigator;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.common.utils.TextUtil;
import com.jr.money.common.utils.ToastUtil;
import com.jr.money.common.widgets.share.ShareFriendTips;
import com.jr.money.common.widgets.share.ShareListener;
import com.jr.money.data.ConversionBean;
import com.jr.money.data.MultShare;
import com.jr.money.framework.BaseActivity;
import com.jr.money.module.obtaintask.TaskActivity;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ConversionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ShareListener, ConversionContract.ConversionView {

    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.phoneNum)
    EditText mPhoneNum;
    @BindView(R.id.rb)
    RadioGroup mRb;
    @BindView(R.id.current_liuliang)
    TextView mCurrentLiuliang;
    @BindView(R.id.conversion)
    Button mConversion;
    @BindView(R.id.goInstall)
    RelativeLayout mGoInstall;
    @BindView(R.id.goInvite)
    RelativeLayout mGoInvite;
    @BindView(R.id.rb_1)
    RadioButton mRb1;
    @BindView(R.id.rb_2)
    RadioButton mRb2;
    @BindView(R.id.rb_3)
    RadioButton mRb3;
    @BindView(R.id.banner)
    BannerTmView mBannerTmView;
    /**
     * Filled by showShareList. share() reads indexes 0 to 3 by platform, so it shares nothing until
     * the list has four entries.
     */
    private List<MultShare> shareList;
    /**
     * Assigned only by setPresenter; the conversion click calls it without a null check.
     */
    private ConversionContract.Presenter conversionPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversion;
    }

    /**
     * Static, so the last values outlive this activity instance. onCheckedChanged reads it and
     * does nothing while it is still null.
     */
    private static ConversionBean conversionInfo;

    @Override
    protected void initViews() {
        // showShareList dereferences this list without a check, so it must not run before this
        // line.
        shareList = new ArrayList<>();
        mTitle.setText(R.string.conversion_title);
        mCurrentLiuliang.setText(getString(R.string.tips_current_liuliang,"2049"));

        //设置Banner广告，广告ID为2282
        mBannerTmView.loadAd(2282);

        // isInputValid refuses position 0 of the operator array, so only positions 1 to 3 ever
        // reach getOperatorType through a conversion.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_display_style, R.id.txtvwSpinner, getResources().getStringArray(R.array.operator));

        adapter.setDropDownViewResource(R.layout.spinner_dropdown_style);

        mSpinner.setAdapter(adapter);
        // Tier changes go through onCheckedChanged; the radio buttons have no click bindings of
        // their own.
        mRb.setOnCheckedChangeListener(this);
    }


    @Override
    protected com.jr.money.framework.Presenter createPresenter() {
        return createConversionPresenter();
    }

    /**
     * Protected, so a subclass can return another presenter; createPresenter hands the base class
     * whatever this returns.
     */
    protected ConversionContract.Presenter createConversionPresenter() {
        return new ConversionPresenter(this);
    }

    @OnClick({R.id.back, R.id.goInvite, R.id.goInstall, R.id.conversion})
    public void onViewClicked(View view) {
        // A fast repeated click is dropped here, on top of the debouncing that the click bindings
        // already apply.
        if (!ClickUtils.isFastClick()) {

            switch (view.getId()) {
                case R.id.conversion:
                    if (isInputValid()) {
                        // Arguments go in the order tier, operator, phone, matching the
                        // Presenter's convert(orderPoint, operatorId, phone).
                        conversionPresenter.convert(getConversionType(), getOperatorType(), mPhoneNum.getEditableText().toString().trim());
                    }
                    break;
                case R.id.goInstall://安装应用
                    ActivityNavigator.startActivity(ConversionActivity.this, TaskActivity.class);
                    break;
                case R.id.goInvite://邀请好友

                    ShareFriendTips shareFriendTips = ShareFriendTips.newInstance(null);
                    shareFriendTips.setListener(this);
                    shareFriendTips.show(getSupportFragmentManager(), "share");
                    break;
                case R.id.back:
                    onBackPressed();
                    break;
            }
        }
    }

    /**
     * Fires only when the checked button changes, so the state set by showConversionInfo stays
     * until the user picks another tier.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Before showConversionInfo has run there are no prices to compare with.
        if (conversionInfo == null) return;
        switch (checkedId) {
            case R.id.rb_1:

                // The button is enabled when mayPoint covers the tier price.
                if (conversionInfo.getMayPoint() >= conversionInfo.getOrderPoint1()) {
                    // Integer division by 102400 truncates: 204800 shows as 2G and 150000 as 1G.
                    mConversion.setText( conversionInfo.getOrderPoint1() / 102400  + "G");
                    updateConvertButton(true);
                } else {

                    mConversion.setText(getString(R.string.lack_g));
                    updateConvertButton(false);
                }
                break;
            case R.id.rb_2:
                // As in tier 1, a balance exactly equal to the price passes the check.
                if (conversionInfo.getMayPoint() >= conversionInfo.getOrderPoint2()) {
                    mConversion.setText(conversionInfo.getOrderPoint2() / 102400 + "G");
                    updateConvertButton(true);
                } else {
                    mConversion.setText(getString(R.string.lack_g));
                    updateConvertButton(false);
                }
                break;
            case R.id.rb_3:

                if (conversionInfo.getMayPoint() >= conversionInfo.getOrderPoint3()) {
                    // Tier 3 shows a fixed label instead of a size, unlike tiers 1 and 2.
                    mConversion.setText("立即兑换");
                    updateConvertButton(true);
                } else {
                    mConversion.setText(getString(R.string.lack_g));
                    updateConvertButton(false);
                }
                break;
        }
    }

    @Override
    public void setPresenter(ConversionContract.Presenter presenter) {
        this.conversionPresenter = presenter;
    }

    private void updateConvertButton(boolean enable) {
        // Disabling works through setClickable(false) and a different background, not through
        // setEnabled.
        if (enable) {

            mConversion.setBackgroundResource(R.drawable.bg_conversion_onclick);
        } else {

            mConversion.setBackgroundResource(R.drawable.bg_conversion_dis_onclick);
        }
        mConversion.setClickable(enable);
    }

    private boolean isInputValid() {

        boolean isValid = false;

        // The checks stop at the first failure and show its toast: with position 0 selected, a
        // valid phone still gets the operator tip.
        if (mSpinner.getSelectedItemPosition() == 0) {
            ToastUtil.showToast(ConversionActivity.this, getString(R.string.tips_operator));
        } else if (!TextUtil.isValidPhone(mPhoneNum.getEditableText().toString().trim())) {
            ToastUtil.showToast(ConversionActivity.this, getString(R.string.tips_right_phone));
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void share(SHARE_MEDIA share_media, String url, long userId, boolean isFriends, Object content) {
        // Until showShareList has given the four entries, a share does nothing.
        if (shareList == null || shareList.size() < 4) return;
        String title;
        String desc;
        // Platforms map to fixed indexes: WEIXIN_CIRCLE uses entry 0, WEIXIN entry 1, QZONE entry
        // 2, and every other platform entry 3. pos then picks the URL and icon from the same entry
        // that supplied the title and description.
        int pos = 0;
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {//朋友圈，title+userId desc
            // The value appended is App.getCurrentUserId(), the same one used as userId in
            // request signatures.
            title = shareList.get(0).getTitle() + getString(R.string.qq_extra, String.valueOf(App.getCurrentUserId()));
            desc = shareList.get(0).getDescript();

        } else if (share_media == SHARE_MEDIA.WEIXIN) {//微信 title desc+userId
            title = shareList.get(1).getTitle();
            desc = shareList.get(1).getDescript() + getString(R.string.qq_extra, String.valueOf(App.getCurrentUserId()));

            pos = 1;
        } else if (share_media == SHARE_MEDIA.QZONE) {//QQ空间
            title = shareList.get(2).getTitle();
            desc = shareList.get(2).getDescript() + getString(R.string.qq_extra, String.valueOf(App.getCurrentUserId()));
            pos = 2;
        } else {//QQ
            title = shareList.get(3).getTitle();
            desc = shareList.get(3).getDescript() + getString(R.string.qq_extra, String.valueOf(App.getCurrentUserId()));

            pos = 3;
        }

        if (shareList != null) {
            // Each outcome of the share shows a toast, and errors are also logged with their
            // message. onStart does nothing.
            ShareHelper.share(this, share_media, shareList.get(pos).getUrl(), shareList.get(pos).getIcon(), title, desc, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    ToastUtil.showToast(ConversionActivity.this, "分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    Logger.i(throwable.getMessage(), new Object[0]);
                    ToastUtil.showToast(ConversionActivity.this, throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Logger.i("onCancel", new Object[0]);
                    ToastUtil.showToast(ConversionActivity.this, "分享取消");
                }
            });

        }
    }

    @Override
    public void showConversionInfo(ConversionBean conversionBean) {
        // Stored first, so later onCheckedChanged calls compare against these values.
        conversionInfo = conversionBean;
        // mayPoint is shown divided by 100 as a float; for example, 12345 becomes 123.45.
        mCurrentLiuliang.setText(getString(R.string.tips_current_liuliang, conversionBean.getMayPoint() / 100f + ""));
        mRb1.setText(conversionBean.getOrderPoint1() / 102400 + "G");
        mRb2.setText(conversionBean.getOrderPoint2() / 102400 + "G");
        mRb3.setText(conversionBean.getOrderPoint3() / 102400 + "G");
        mConversion.setText(conversionBean.getOrderPoint1() + "");
        // The initial button state follows tier 1.
        if (conversionBean.getMayPoint() - conversionBean.getOrderPoint1() >= 0) {
            // Tier 1 decides the button state here, whichever radio button is checked; the state
            // changes again only on the next onCheckedChanged.
            mConversion.setClickable(true);
            mConversion.setText("立即兑换");
            mConversion.setBackgroundResource(R.drawable.bg_conversion_onclick);
        } else {
            mConversion.setClickable(false);
            mConversion.setText(R.string.lack_g);
            mConversion.setBackgroundResource(R.drawable.bg_conversion_dis_onclick);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void showAlert(String message) {
        // showAlert and showNotice build the same dialog; the positive button has no listener and
        // just closes it.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    @Override
    public void showNotice(String message) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    @Override
    public void showShareList(List<MultShare> multShares) {
        // A null list leaves the previous entries in place; otherwise the contents are replaced,
        // not appended.
        if (multShares != null) {
            shareList.clear();
            shareList.addAll(multShares);
        }
    }

    private String getOperatorType() {
        String operatorId;
        // Positions 1, 2 and 3 map to "1", "2" and "3"; position 0 and anything else fall back to
        // "1".
        switch (mSpinner.getSelectedItemPosition()) {
            case 0:
                operatorId = String.valueOf(1);
                break;
            case 1:
                operatorId = String.valueOf(1);
                break;
            case 2:
                operatorId = String.valueOf(2);
                break;
            case 3:
                operatorId = String.valueOf(3);
                break;
            default:
                operatorId = String.valueOf(1);
                break;
        }
        return operatorId;
    }

    private String getConversionType() {
        String orderPoint = "";

        // The checked tier maps to "1", "2" or "3"; with nothing checked the result is "1".
        switch (mRb.getCheckedRadioButtonId()) {
            case R.id.rb_1:
                orderPoint = String.valueOf(1);
                break;
            case R.id.rb_2:
                orderPoint = String.valueOf(2);
                break;
            case R.id.rb_3:
                orderPoint = String.valueOf(3);
                break;
            default:
                orderPoint = String.valueOf(1);
                break;
        }
        return orderPoint;
    }
}
