// Stand-in for RongCloud IM 2.x (not served by any package registry): the IM kit's conversation
// list adapter; one row per conversation, showing its title.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends BaseAdapter {

    private final List<Conversation> conversations = new ArrayList<>();

    /** Rows are built with the list's own (themed) context, so the given context is not kept. */
    public ConversationListAdapter(Context context) {
    }

    public void setConversations(List<Conversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Conversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                parent.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        Conversation c = getItem(position);
        String title = c.getConversationTitle();
        row.setText(TextUtils.isEmpty(title) ? c.getTargetId() : title);
        return row;
    }
}
