/*
 * Shows one article passed in the "article" extra and hands the user's share choice back to the
 * caller as a result, without sharing anything itself. Share either returns the article's own
 * share type at once or, for type 2, first lets the user pick in a bottom dialog. Both paths end
 * with result code 16 carrying "shareType" and "mArticle". Any back action returns result 17.
 */
package com.jr.money.module.article;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jr.money.R;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.data.Article;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;

/**
 * 分享文章
 */
public class ArticleShareActivity extends BaseActivity implements ShareSelectDialog.OnShareSelectListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.showMore)
    ImageView mShowMore;
    @BindView(R.id.showSubTitle)
    TextView mShowSubTitle;
    @BindView(R.id.showContent)
    ImageView mShowContent;
    @BindView(R.id.share)
    Button mShare;
    private Article article;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_share;
    }

    @Override
    protected void initViews() {

        this.article = getIntent().getParcelableExtra("article");

        if (article != null) {
            mShowSubTitle.setText(article.getSubTitle());
            Glide.with(this).load(article.getIconUrl()).into(mShowContent);
        }
    }

    @Override
    protected Presenter createPresenter() {
        // With no presenter, the base class skips its resume and pause hooks.
        return null;
    }



    @OnClick({R.id.back, R.id.share, R.id.showMore})
    public void onViewClicked(View view) {
        // A click that ClickUtils reports as fast is ignored, on top of the debouncing done by the
        // view binding.
        if(!ClickUtils.isFastClick()){
            switch (view.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.share:

                    // Type 2 leaves the answer to onShareSelect, and any other type is sent back
                    // unchanged.
                    if(article.getShareType() == 2){
                        ShareSelectDialog dialog = new ShareSelectDialog(this, this);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setGravity(Gravity.BOTTOM);
                        dialog.show();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("shareType",article.getShareType());
                        intent.putExtra("mArticle",article);
                        setResult(16,intent);
                        finish();
                    }

                    break;
                case R.id.showMore:
                    if (article != null) {
                        TaskDesDialog taskDesDialog = TaskDesDialog.newInstance(article);
                        taskDesDialog.show(getSupportFragmentManager(), "mArticle");
                    }
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Both the back icon and the system back key end here, giving the caller result 17 with no
        // data.
        setResult(17);
        finish();
    }

    @Override
    public void onShareSelect(boolean confirm, int type) {
        // When confirm is false, nothing is returned and the screen stays open.
        if(confirm){
            Intent intent = new Intent();
            intent.putExtra("shareType",type);
            intent.putExtra("mArticle",article);
            setResult(16,intent);
            finish();
        }
    }
}
