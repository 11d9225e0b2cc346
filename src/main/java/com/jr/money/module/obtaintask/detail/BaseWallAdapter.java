/*
 * Holds the items for a ListView and leaves row building to subclasses through getView. Each
 * mutator changes items and then calls notifyDataSetChanged, so the list redraws from the new
 * contents. getCount, getItem and isEmpty all read that same list.
 */
package com.jr.money.module.obtaintask.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 常规Adapter
 */
public abstract class BaseWallAdapter<T> extends BaseAdapter {

    private static final String TAG = "EricBaseAdapter";
    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Backing list shared with subclasses, which read rows from it in getView; getItems returns
     * this same list object.
     */
    protected List<T> items = new ArrayList<>();

    public BaseWallAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * The list goes straight to addAll, which throws on null.
     */
    public void addItems(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(T bean) {
        items.add(bean);
        notifyDataSetChanged();
    }

    /**
     * A null list simply leaves the adapter empty.
     */
    public void replaceItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
