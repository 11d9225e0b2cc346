/*
 * Shows goods as list rows, each with image, badge title, prices, coupon count, sales amount and a
 * progress bar. The list passed to the constructor is stored as is, so the owner changes that same
 * list and calls notifyDataSetChanged to refresh rows. onCreateViewHolder inflates a row and lets
 * ButterKnife bind its views. onBindViewHolder fills the row at a position and wires the row's
 * clickable area to the listener set with setOnClickGoodsListener.
 */
package com.jr.money.module.other.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.data.Goods;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter {
    private List<Goods> goods;
    private Context context;
    private OnClickGoodsListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from inflateViewHolder, so this cast to this adapter's ViewHolder
        // holds.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    /**
     * Receives the tapped row's item and position; bindItem passes the item's id as source.
     */
    public interface OnClickGoodsListener {
        void onGoodsClick(Goods goods, int position, String source);
    }

    public void setOnClickGoodsListener(OnClickGoodsListener listener) {
        this.listener = listener;
    }

    public GoodsAdapter(List<Goods> goods, Context context) {
        this.goods = goods;
        this.context = context;
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false));
    }

    public void bindItem(ViewHolder holder, final int position) {
        final Goods item = goods.get(position);
        if (item.getIcon().contains("http:") || item.getIcon().contains("https:")) {
            Glide.with(context).load(item.getIcon()).placeholder(R.mipmap.placher).into(holder.mShopImgView);
        } else {
            Glide.with(context).load("http:" + item.getIcon()).placeholder(R.mipmap.placher).into(holder.mShopImgView);
        }
        // The curly quotes are not HTML attribute quotes, so they stay part of the src value, and
        // the image getter below compares against names wrapped in the same quotes.
        String testImg = "<img src=‘%s’>";
        // Builds the title as a shop badge followed by the text. A tmall value of 0 picks the
        // taobao badge and any other value picks the tmall badge; an unmatched source gets a null
        // drawable.
        Spanned spanned = Html.fromHtml(String.format(testImg, item.getTmall() == 0 ? "shop_taobao" : "shop_tmall") + "<font> " + item.getTitle() + "</font>", new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String s) {
                Drawable drawable = null;
                if (s.equals("‘shop_taobao’")) {
                    drawable = App.getAppContext().getResources().getDrawable(R.mipmap.shop_taobao);
                    // Html image spans take their size from the drawable bounds, so the bounds are
                    // set here to 50 by 50 pixels.
                    drawable.setBounds(0, 0, 50, 50);
                } else if (s.equals("‘shop_tmall’")) {
                    drawable = App.getAppContext().getResources().getDrawable(R.mipmap.shop_tmall);
                    drawable.setBounds(0, 0, 50, 50);
                }
                return drawable;
            }
        }, null);
        holder.mShopName.setText(spanned);
        holder.mShopPrice.setText(item.getReservePrice() + "");
        holder.mZkPrice.setText("¥" + item.getZkPrice());
        holder.mZkPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mShopCoupoNum.setText(context.getString(R.string._1_s, "" + item.getCouponNum()));
        holder.mShopAmount.setText("" + item.getAmount());
        // This is integer percent of sold over coupons; for example, 45 sold of 300 coupons gives
        // 15. No coupons count as one, so any sale fills the bar.
        int percent = (item.getBiz30Day() * 100) / Math.max(1, item.getCouponNum());
        // A zero percent is shown as 20 so the bar is never drawn empty; only the secondary
        // progress is set.
        holder.mProgressBar.setSecondaryProgress(percent == 0 ? 20 : percent);
        // The click handler keeps this row's item and position as they were at bind time.
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsClick(item, position, item.getItemId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shopImgView)
        ImageView mShopImgView;
        @BindView(R.id.shopName)
        TextView mShopName;
        @BindView(R.id.shopPrice)
        TextView mShopPrice;
        @BindView(R.id.zkPrice)
        TextView mZkPrice;
        @BindView(R.id.progressBar)
        ProgressBar mProgressBar;
        @BindView(R.id.shopCoupoNum)
        TextView mShopCoupoNum;
        @BindView(R.id.imageView)
        ImageView mImageView;
        @BindView(R.id.shopAmount)
        TextView mShopAmount;
        @BindView(R.id.click)
        LinearLayout mLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
