/*
 * Handles deletion of a stored account from the login fragment's dropdown, keeping the history,
 * the lists and the input fields consistent.
 */
package com.pellaro.fragment;

import com.pellaro.adapter.AccountDeleteListener;
import com.pellaro.utils.UserStore;

class AccountHistoryRemover implements AccountDeleteListener {
    AccountHistoryRemover(final QYTXUserLoginFragment fragment) {
        this.fragment = fragment;
    }

    final QYTXUserLoginFragment fragment;

    @Override
    public void onDelete(final int position) {
        if (fragment.getAccountField().getText().toString().trim()
                .equals(fragment.accounts.get(position))) {
            fragment.getAccountField().setText("");
            fragment.getPasswordField().setText("");
        }
        fragment.accountHistory.removeAccount(fragment.accounts
                .get(position));
        // accounts, userIds and passwords are parallel lists, so each drops the same index;
        // removing from only one would misalign the rest.
        fragment.accounts.remove(position);
        fragment.userIds.remove(position);
        fragment.passwords.remove(position);
        fragment.getAdapter().notifyDataSetChanged();
        fragment.setPopupShown(false);

        // 保存删除后的账号记录
        UserStore.saveAccountHistory(fragment.mContext);
    }
}
