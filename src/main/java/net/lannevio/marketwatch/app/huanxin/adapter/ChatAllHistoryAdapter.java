/*
 * Fills conversation rows, refilling every view on each getView call because a recycled row still
 * carries the previous conversation's text, picture and badge. For groups, the title and picture
 * come from the shared groupNames list, matched by the conversation's user name. For one-to-one
 * chats, they come from attributes carried on the last message.
 */
package net.lannevio.marketwatch.app.huanxin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.GroupChatName;
import net.lannevio.marketwatch.app.huanxin.utils.SmileUtils;
import net.lannevio.marketwatch.app.util.DateUtil;

/**
 * Conversation list: the other user (from the last message's name/img or other_name/other_img
 * attributes) or the group (name and picture from the matching GroupChatName), the last message,
 * its time and the unread count.
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {
    /**
     * Held by reference; the list is read each time a row is drawn.
     */
    private final List<GroupChatName> groupNames;

    public ChatAllHistoryAdapter(Context context, int resource, List<EMConversation> objects, List<GroupChatName> groupNames) {
        super(context, resource, objects);
        this.groupNames = groupNames;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled one.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_chat_history, parent, false);
        }
        EMConversation conversation = getItem(position);
        EMMessage last = conversation.getLastMessage();
        // The conversation's user name is the fallback title in both branches.
        String name = conversation.getUserName();
        String img = null;
        if (conversation.isGroup()) {
            for (GroupChatName group : groupNames) {
                // The first entry whose GName equals the conversation id wins; its chat name
                // replaces the id only when it is non-empty, while its picture is taken even if
                // empty.
                if (name.equals(group.getGName())) {
                    if (!TextUtils.isEmpty(group.getChatName())) name = group.getChatName();
                    img = group.getGroupImg();
                    break;
                }
            }
        } else if (last != null) {
            // If the signed-in user sent the last message, the other_* attributes describe the
            // other person; otherwise name/img describe the sender. For example, when my own
            // message is last, other_name gives the title.
            boolean mine = TextUtils.equals(last.getFrom(), EMChatManager.getInstance().getCurrentUser());
            name = last.getStringAttribute(mine ? "other_name" : "name", name);
            img = last.getStringAttribute(mine ? "other_img" : "img", "");
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(name);

        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        // Cancels any load still pending for this reused ImageView, so an earlier row's picture
        // cannot land on it later.
        Picasso.with(getContext()).cancelRequest(avatar);
        int placeholder = conversation.isGroup() ? R.mipmap.group_icon : R.mipmap.default_user_avatar;
        // A null or empty picture shows the placeholder directly: the group icon for groups, the
        // default avatar otherwise.
        if (TextUtils.isEmpty(img)) {
            avatar.setImageResource(placeholder);
        } else {
            Picasso.with(getContext()).load(img).placeholder(placeholder).into(avatar);
        }

        TextView message = (TextView) convertView.findViewById(R.id.message);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        if (last != null) {
            // Text bodies are shown with SmileUtils applied; any other body shows its type in
            // brackets.
            message.setText(last.getBody() instanceof TextMessageBody
                    ? SmileUtils.getSmiledText(getContext(), ((TextMessageBody) last.getBody()).getMessage())
                    : "[" + last.getType() + "]");
            time.setText(DateUtil.getStringDate(last.getMsgTime()));
        } else {
            message.setText("");
            time.setText("");
        }

        TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
        int count = conversation.getUnreadMsgCount();
        unread.setText(Integer.toString(count));
        // A count of 0 hides the badge, while its text is still reset.
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
