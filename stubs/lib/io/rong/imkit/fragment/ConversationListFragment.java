// Stand-in for RongCloud IM 2.x (not served by any package registry): lists the conversations the
// client keeps (only the types named in the uri given to setUri); a tap opens that chat again.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {

    private ConversationListAdapter adapter;
    private Uri uri;

    public static ConversationListFragment getInstance() {
        return new ConversationListFragment();
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    /** rong://<package>/conversationlist?<type name>=<aggregate>...: the types to list. */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new ConversationListAdapter(getActivity());
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = adapter.getItem(position);
                RongIM.getInstance().startPrivateChat(getActivity(), c.getTargetId(), c.getConversationTitle());
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Conversation> shown = new ArrayList<>();
        List<Conversation> all = RongIMClient.getInstance().getConversationList();
        if (all != null) {
            for (Conversation c : all) {
                // Only whether the type's parameter is present counts here, and its aggregate
                // value is ignored, so each conversation gets its own row, unlike RongCloud, where
                // "true" gathers that type's conversations into one row.
                if (uri == null || uri.getQueryParameter(c.getConversationType().getName()) != null) {
                    shown.add(c);
                }
            }
        }
        adapter.setConversations(shown);
    }
}
