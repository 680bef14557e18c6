// Stand-in for RongCloud IM 2.x (not served by any package registry): one conversation's screen
// part. There is no IM server, so a sent message is only kept by the client and shown here: nothing
// is delivered and no answer comes. The target and conversation type come from the activity's uri,
// rong://<package>/conversation/<type name>?targetId=..
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Locale;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView messages = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        messages.setAdapter(adapter);
        root.addView(messages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputRow = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    RongIMClient.getInstance().sendTextMessage(type, targetId, text);
                    input.setText("");
                    showMessages();
                }
            }
        });
        inputRow.addView(send);
        root.addView(inputRow);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessages();
    }

    private void showMessages() {
        adapter.clear();
        adapter.addAll(RongIMClient.getInstance().getTextMessages(type, targetId));
    }
}
