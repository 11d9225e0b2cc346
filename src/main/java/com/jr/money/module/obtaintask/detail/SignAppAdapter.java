/*
 * Builds the rows of the sign-in task list from WallDataBean items held by BaseWallAdapter. When
 * getView is given a recycled row, it reuses that row and its ViewHolder. Otherwise it inflates
 * item_app_sign and stores a new holder in the row's tag. It then fills the icon, name,
 * description and point text for the position. Row taps go to an optional ItemClickListener with
 * the position, which DetailActivity maps back to its own list.
 */
package com.jr.money.module.obtaintask.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ciyun.jh.wall.manager.JhWallManager;
import com.telvitix.ericwall.bean.WallDataBean;
import com.jr.money.R;
import com.jr.money.module.obtaintask.detail2.TaskFormatter;

public class SignAppAdapter extends BaseWallAdapter<WallDataBean> {

    public interface ItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * May stay null, in which case taps do nothing.
     */
    private ItemClickListener listener;

    public void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public SignAppAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own layout params are not applied.
            convertView = inflater.inflate(R.layout.item_app_sign, null);
            vh = new ViewHolder(convertView);
            // The holder is kept in the tag so later reuse of this row skips the findViewById
            // lookups.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled row reports the position it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SignAppAdapter.this.listener != null) {
                    SignAppAdapter.this.listener.onItemClick(position);
                }

            }
        });

        ImageLoader.getInstance().displayImage(items.get(position).getTaskIcon(),vh.iconView);
        vh.nameView.setText(items.get(position).getTaskName());
        vh.descView.setText(items.get(position).getSignDes());
        // The text is "+", then the sign point divided by 100 as formatted by
        // TaskFormatter.formatPoints, then the unit from JhWallManager.
        vh.signPointView.setText(
                "+" +
                        TaskFormatter.formatPoints(items.get(position).getSignPoint() / 100) +
                        JhWallManager.getUnit());
        return convertView;
    }

    /**
     * Caches the four child views of one row.
     */
    class ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView descView;
        public TextView signPointView;

        public ViewHolder(View convertView) {
            iconView = (ImageView) convertView.findViewById(R.id.iv_app_icon);
            nameView = (TextView) convertView.findViewById(R.id.tv_app_name);
            descView = (TextView) convertView.findViewById(R.id.tv_app_des);
            signPointView = (TextView) convertView.findViewById(R.id.tv_app_sign_point);
        }
    }
}
