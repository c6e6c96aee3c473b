/*
 * Adapter over a caller-owned list of account names that it keeps by reference, so changes the
 * caller makes appear once the adapter is notified. Each row is built new: a name label that fills
 * the width and a "删除" label that reports its row position to the delete listener.
 */
package com.pellaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 记住的账号列表：每行账号名和“删除”
 */
public class AccountListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> accounts;
    private final AccountDeleteListener deleteListener;

    public AccountListAdapter(Context context, List<String> accounts, AccountDeleteListener deleteListener) {
        this.context = context;
        this.accounts = accounts;
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a new row.
        LinearLayout row = new LinearLayout(context);
        TextView account = new TextView(context);
        account.setText(accounts.get(position));
        // Width 0 with weight 1 makes the name take all space left over, which keeps the delete
        // label at the right end.
        row.addView(account, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDelete(position);
            }
        });
        row.addView(delete);
        return row;
    }
}
