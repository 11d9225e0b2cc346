/*
 * Shows articles as list rows and reports a tap on a row's share button to a listener. The adapter
 * reads the list it was given, so the owner changes that list and then notifies.
 * onCreateViewHolder and onBindViewHolder hand off to createItemHolder and bindItem: the first
 * inflates a row whose holder binds its views, and the second fills those views from one article.
 */
package com.jr.money.module.article;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jr.money.R;
import com.jr.money.common.utils.TextUtil;
import com.jr.money.data.Article;

import java.util.List;

public class ShareRecycleAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept as given, and a null list counts as empty.
     */
    private List<Article> articles;
    private Context context;
    /**
     * Optional. Without a listener, share taps do nothing.
     */
    private OnItemShareListener listener;

    public void setListener(OnItemShareListener listener) {
        this.listener = listener;
    }

    public ShareRecycleAdapter(List<Article> articles, Context context) {
        this.articles = articles;
        this.context = context;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params set on the row root in the XML are dropped
        // and the layout manager supplies its defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_liuliang, null);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, final int position) {
        final Article article = articles.get(position);
        Glide.with(context).load(article.getIcon()).into(holder.itemIcon);

        holder.itemTitle.setText(article.getTitle());
        // A userCount above 0 selects the go_share2 text, and zero or less selects go_share.
        if (article.getUserCount() > 0) {
            holder.itemShare.setText(context.getString(R.string.go_share2));
        } else {
            holder.itemShare.setText(context.getString(R.string.go_share));
        }
        holder.itemMaxAward.setText(TextUtil.fromHtml(context.getString(R.string.item_max_award, String.valueOf(article.getMaxPrice()))));
        holder.itemWatchAward.setText(TextUtil.fromHtml(context.getString(R.string.item_watch_award, String.valueOf(article.getPrice()))));
        // The second argument is the remaining count, total minus clicks: 100 total with 35 clicks
        // gives "65".
        holder.itemNum.setText(TextUtil.fromHtml(context.getString(R.string.item_num, String.valueOf(article.getUserPrice()), article.getTotalCount() - article.getClickCount() + "")));

        // Each bind sets a new listener that captures this position and article, so a recycled row
        // reports whatever it was last bound to.
        holder.itemShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemShare(position, article);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only this ViewHolder type.
        bindItem((ShareRecycleAdapter.ViewHolder) holder, position);
    }

    public interface OnItemShareListener {
        void onItemShare(int postion, Article article);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_icon)
        ImageView itemIcon;
        @BindView(R.id.item_share)
        Button itemShare;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_max_award)
        TextView itemMaxAward;
        @BindView(R.id.item_watch_award)
        TextView itemWatchAward;
        @BindView(R.id.item_num)
        TextView itemNum;
        @BindView(R.id.item_view)
        RelativeLayout itemView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
