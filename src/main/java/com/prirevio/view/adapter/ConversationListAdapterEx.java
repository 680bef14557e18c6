package com.prirevio.view.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * 会话列表适配器: the message tab's conversation list, set on its ConversationListFragment.
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }
}
