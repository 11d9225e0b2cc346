/*
 * Shows ad-wall tasks as tiles that are built in code instead of inflated from XML.
 * buildItemLayout makes a vertical LinearLayout holding a title, a bordered icon and a price
 * label, and gives each a fixed numeric id. ViewHolder finds those views again by the same ids.
 * bindItem fills a holder from the WallDataBean at its position and passes tile clicks to the
 * registered ItemClickListener. The list is held by reference, so the owner changes it and calls
 * notifyDataSetChanged.
 */
package com.jr.money.module.obtaintask;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ciyun.jh.wall.d.q;
import com.ciyun.jh.wall.manager.JhWallManager;
import com.ciyun.jh.wall.ui.ext.image.CustomImageView;
import com.telvitix.ericwall.bean.WallDataBean;
import com.jr.money.R;
import com.jr.money.module.obtaintask.detail2.TaskFormatter;

import java.util.List;

public class HighTaskAdapter extends RecyclerView.Adapter<HighTaskAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list itself, not a copy; getItemCount and bindItem read it directly.
     */
    private List<WallDataBean> items;
    /**
     * May stay null; bindItem's click handler checks it at click time, so it can be set after
     * items are bound.
     */
    private ItemClickListener listener;

    @Override
    public void onBindViewHolder(HighTaskAdapter.ViewHolder holder, int position) {
        bindItem(holder,position);
    }

    @Override
    public HighTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }

    public void setOnClickHighListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(WallDataBean item);
    }


    public HighTaskAdapter(Context ctx, List<WallDataBean> list) {
        this.context = ctx;
        items = list;

    }

    /**
     * viewType is ignored; every row uses the same code-built layout.
     */
    public HighTaskAdapter.ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = buildItemLayout();
        return new ViewHolder(view);
    }

    public void bindItem(HighTaskAdapter.ViewHolder holder, int position) {
        final WallDataBean item = items.get(position);

        holder.title.setText(item.getTaskName());
        Glide.with(context).load(item.getTaskIcon()).placeholder(R.mipmap.placher_icon).into(holder.image);
        // The total point value is cast to int before formatting, so 12.9 shows as 12, followed by
        // the unit string from JhWallManager.
        holder.price.setText("领" + TaskFormatter.formatPoints((int) item.getTaskTotalPoint()) + JhWallManager.getUnit());
        // The final item is captured per bind, so a recycled holder reports the item it was last
        // bound to.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView price;
        public LinearLayout container;

        public ViewHolder(View view) {
            super(view);
            // These ids must match the setId calls in buildItemLayout (10021 image, 10022 title,
            // 10256 price, 10019 container), or findViewById returns null.
            image = (ImageView) view.findViewById(10021);
            title = (TextView) view.findViewById(10022);
            price = (TextView) view.findViewById(10256);
            container = (LinearLayout) view.findViewById(10019);
        }
    }

    /**
     * Sizes scale with screen height against a reference of 923: at a height of 1846 px the image
     * is 120 px, the price button 74 px high, the margin 24 px and the tile 362 px high. Tile
     * width is a quarter of the screen width.
     */
    private LinearLayout buildItemLayout() {
        float density = context.getResources().getDisplayMetrics().density;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int imageSize = (int) (60.0f * height / 923.0f);
        int buttoHeight = (int) (37.0f * height / 923.0f);
        int margin = (int) (12.0f * height / 923.0f);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width / 4, (int) (181.0f * height / 923.0f));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setClickable(true);
        linearLayout.setId(10019);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-14575885, -14235942});
        // The corner radius is 5 dp, converted to pixels with the display density.
        gradientDrawable.setCornerRadius(density * 5);
        linearLayout.setBackgroundDrawable(gradientDrawable);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(context);
        title.setText("");
        title.setTextSize(13.0f);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setId(10022);
        title.setSingleLine(true);
        title.setMaxEms(8);
        title.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams title_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title sits twice the base margin below the tile's top edge; the icon and the price
        // each use one margin.
        title_layoutParams.topMargin = margin * 2;
        title.setLayoutParams(title_layoutParams);

        linearLayout.addView(title);

        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        imgLayoutParams.topMargin = margin;
        CustomImageView img = new CustomImageView(context);

        img.setBorderColor(0xffffffff);
        img.setBorderWidth(1);
        img.setLayoutParams(imgLayoutParams);
        linearLayout.addView(img);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setId(10021);
        TextView price = new TextView(context);
        price.setTextSize(13.0f);
        price.getPaint().setFakeBoldText(true);
        price.setTextColor(Color.WHITE);
        price.setGravity(Gravity.CENTER);
        price.setId(10256);
        price.setBackgroundDrawable(q.a(context, buttoHeight, -10629145, 0.0f, 0));
        // Price width is 113/521 of the screen width, so a 1042 px wide screen gives 226 px.
        LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams((int) (113.0f * width / 521.0f), buttoHeight);
        priceLayoutParams.topMargin = margin;
        price.setLayoutParams(priceLayoutParams);

        linearLayout.addView(price);

        return linearLayout;
    }

}
