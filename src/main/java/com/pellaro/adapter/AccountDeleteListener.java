/*
 * The adapter removes nothing itself, so the implementer must update the list and refresh the
 * adapter.
 */
package com.pellaro.adapter;

/**
 * 账号列表里点了删除
 */
public interface AccountDeleteListener {
    void onDelete(int position);
}
