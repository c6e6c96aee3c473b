/*
 * Grid adapter over PayItem entries that shows each name as a centred, padded TextView and reuses
 * the recycled view when it is already a TextView. The list must hold PayItem objects; the raw
 * List parameter does not check this.
 */
package com.pellaro.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellaro.model.PayItem;

import java.util.List;

/**
 * 支付方式格子，每格显示支付方式的名字
 */
public class PayItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<PayItem> items;

    public PayItemAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Padding is given in pixels, so the cells look smaller on denser screens.
        view.setPadding(8, 24, 8, 24);
        view.setText(items.get(position).getName());
        return view;
    }
}
