/*
 * Fills the login fields from the chosen dropdown entry by reading the fragment's parallel account
 * and password lists at the clicked position, records that entry's user id in the shared
 * ResourceHelper state, then closes the popup.
 */
package com.pellaro.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pellaro.api.ResourceHelper;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    AccountItemClickListener(final QYTXUserLoginFragment fragment) {
        this.fragment = fragment;
    }

    final QYTXUserLoginFragment fragment;

    @Override
    public void onItemClick(final AdapterView parent, final View view,
                            final int position, final long id) {
        fragment.getAccountField().setText(fragment.accounts.get(position));
        fragment.getPasswordField().setText(fragment.passwords.get(position));

        ResourceHelper.userId = fragment.userIds.get(position);
        fragment.getPopupWindow().dismiss();
    }
}
