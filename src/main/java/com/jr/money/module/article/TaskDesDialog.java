/*
 * Dialog fragment that shows an article's unit price, remaining count and finished count, and
 * closes when its text view is tapped. The article travels in the fragment arguments under the key
 * "article"; newInstance puts it there and setupDialog reads it back.
 */
package com.jr.money.module.article;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;
import com.jr.money.common.widgets.BaseDialogFragment;
import com.jr.money.data.Article;

public class TaskDesDialog extends BaseDialogFragment {

    @BindView(R.id.showSignPrice)
    TextView mShowSignPrice;
    @BindView(R.id.showRemainCount)
    TextView mShowRemainCount;
    @BindView(R.id.showFinishCount)
    TextView mShowFinishCount;
    @BindView(R.id.textView)
    TextView mTextView;

    public static TaskDesDialog newInstance(Article article) {
        TaskDesDialog taskDesDialog = new TaskDesDialog();
        Bundle args = new Bundle();
        args.putParcelable("article", article);
        taskDesDialog.setArguments(args);
        return taskDesDialog;
    }

    private Article article;

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_task_des;
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        // Arguments exist only when the dialog was made through newInstance; a dialog built with
        // the plain constructor has none and fails here.
        article = getArguments().getParcelable("article");
        mShowSignPrice.setText(getString(R.string.tips_show_singlePrice, article.getPrice() + ""));
        // The subtraction happens before the string join, so a total of 100 with 30 clicks shows
        // 70.
        mShowRemainCount.setText(getString(R.string.tips_show_remain_count, article.getTotalCount() - article.getClickCount() + ""));
        mShowFinishCount.setText(getString(R.string.tips_show_finishCount, article.getClickCount() + ""));
    }

    @OnClick(R.id.textView)
    public void onViewClicked() {
        dismiss();
    }
}
