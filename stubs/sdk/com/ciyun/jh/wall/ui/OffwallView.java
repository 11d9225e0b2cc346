/*
 * loadAD rebuilds one label from the load flags, listed in fixed order (duomeng, dianle, youmi,
 * weijia, mijifen; none set gives WALL []), and adds the view to the container only if it has no
 * parent, so repeat calls refresh it without adding it twice.
 */
package com.ciyun.jh.wall.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ciyun aggregated offer-wall view: no wall service is reached. It keeps the
 * sources it is told to load and, on loadAD, shows a plain placeholder naming them in the container.
 */
public class OffwallView extends FrameLayout {

    private final RelativeLayout container;
    private final Handler handler;
    private final String param;
    private final int type;
    private boolean loadDuomeng, loadDianle, loadYoumi, loadWeijia, loadMijifen;

    public OffwallView(Activity activity, RelativeLayout container, String param, int type, Handler handler) {
        super(activity);
        this.container = container;
        this.param = param;
        this.type = type;
        this.handler = handler;
    }

    public void setLoadDuomeng(boolean load) {
        loadDuomeng = load;
    }

    public void setLoadDianle(boolean load) {
        loadDianle = load;
    }

    public void setLoadYoumi(boolean load) {
        loadYoumi = load;
    }

    public void setLoadWeijia(boolean load) {
        loadWeijia = load;
    }

    public void setLoadMijifen(boolean load) {
        loadMijifen = load;
    }

    public List<String> getSources() {
        List<String> sources = new ArrayList<>();
        if (loadDuomeng) sources.add("duomeng");
        if (loadDianle) sources.add("dianle");
        if (loadYoumi) sources.add("youmi");
        if (loadWeijia) sources.add("weijia");
        if (loadMijifen) sources.add("mijifen");
        return sources;
    }

    public void loadAD() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        label.setTextColor(Color.DKGRAY);
        label.setText("WALL " + getSources());
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (container != null && getParent() == null) {
            container.addView(this, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Takes the view out of its container (the SDK's spelling). */
    public void destoy() {
        if (container != null) {
            container.removeView(this);
        }
    }
}
