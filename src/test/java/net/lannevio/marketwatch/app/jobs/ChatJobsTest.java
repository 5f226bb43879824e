/*
 * Robolectric tests that drive the app's chat screens against the gateway at BASE and the chat
 * server, switching the logged-in user with JobSupport.login between steps so one account acts and
 * another sees the outcome. Each test builds screens with start, follows the intent a click
 * produced with next, and reads list rows through freshly built adapter views, handing conditions
 * to StartApp.settle while data loads. Server state is set up and checked over HTTP: call adds the
 * current token through params and sends a GET, newUser registers throwaway accounts, and fresh
 * appends random text so names and messages differ between runs. A result one screen returns is
 * passed to its caller by hand with receiveResult.
 */
package net.lannevio.marketwatch.app.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.lannevio.marketwatch.app.JobSupport;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.StartApp;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.activity.info.NewsDetailActivity;
import net.lannevio.marketwatch.app.activity.message.ContactListActivity;
import net.lannevio.marketwatch.app.activity.message.ShareContactListActivity;
import net.lannevio.marketwatch.app.entity.huanxin.GroupInfo;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.huanxin.activity.AddContactActivity;
import net.lannevio.marketwatch.app.huanxin.activity.ChatActivity;
import net.lannevio.marketwatch.app.huanxin.activity.EditActivity;
import net.lannevio.marketwatch.app.huanxin.activity.FindGroupActivity;
import net.lannevio.marketwatch.app.huanxin.activity.GroupDetailsActivity;
import net.lannevio.marketwatch.app.huanxin.activity.GroupInfoActivity;
import net.lannevio.marketwatch.app.huanxin.activity.GroupManagerActivity;
import net.lannevio.marketwatch.app.huanxin.activity.GroupsActivity;
import net.lannevio.marketwatch.app.huanxin.activity.NewGroupActivity;
import net.lannevio.marketwatch.app.huanxin.activity.ShowNormalFileActivity;
import net.lannevio.marketwatch.app.huanxin.activity.UpdateGroupSummaryActivity;
import net.lannevio.marketwatch.app.runnable.message.ApplyAddFriendRunnable;
import net.lannevio.marketwatch.app.runnable.message.ApplyGroupRunnable;
import net.lannevio.marketwatch.app.runnable.message.ApplyGroupsRunnable;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;
import net.lannevio.marketwatch.app.util.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat jobs: conversations, friend and group requests, contacts, groups, chat rooms, sharing, chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatJobsTest {

    /**
     * Password of every account newUser registers; it goes to the server only as
     * Utility.getMD5(PWD), both at registration and at the direct login in
     * chatWithUserWhoNeverSignedInHere.
     */
    private static final String PWD = "pass123";
    /**
     * Root of the gateway: call, newUser and the friendship post append their paths, such as
     * "private/groupInfo", to it, so it must end with a slash.
     */
    private static final String BASE = "http://api.example:8080/market-master-gateway/";

    /**
     * Bob sends to Alice first, so Alice's conversation list already has a row carrying that exact
     * text when her main screen opens.
     */
    @Test
    public void seeConversationsAndOpenChat() throws Exception {
        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        String text = fresh("hi Alice ");
        send(chat("mm1", "Alice"), text);
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The conversation list sits behind the Topic tab, so the tab is clicked before list_chat
        // is read.
        main.findViewById(R.id.tv_tab_topic).performClick();
        ListView list = (ListView) main.findViewById(R.id.list_chat);
        // The row is found by its message text, not by position, since other conversations may
        // sort above it; the name on that same row must be Bob.
        int row = waitRow(list, R.id.message, text);
        assertEquals("Bob", rowText(list, row, R.id.name));
        click(list, row);
        Intent chat = next(main, ChatActivity.class);
        // The test expects the row to open a chat addressed to Bob's chat id, "mm2", and marked as
        // a friend, the same extras the chat helper sets for a contact.
        assertEquals("mm2", chat.getStringExtra("userId"));
        assertEquals("Bob", chat.getStringExtra("friendName"));
        assertTrue(chat.getBooleanExtra("isFriend", false));
    }

    // a send the chat server refuses is taken back, and the toast gives the reason after the text
    @Test
    public void refusedSendSaysWhy() throws Exception {
        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        ChatActivity chat = chat("mm1", "Alice");
        // A null callback is passed to the chat manager's logout; the chat screen stays open, so
        // the send below runs with the chat session gone.
        EMChatManager.getInstance().logout(null);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello");
        chat.findViewById(R.id.btn_send).performClick();
        // The exact text is checked, so both the failure prefix and the reason after it must
        // match.
        assertEquals("Message not sent: not logged in", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Alice owns a closed group; a new user asks both to be her friend and to join that group, and
     * she accepts the join and refuses the friendship from her request list.
     */
    @Test
    public void handleFriendAndGroupRequests() throws Exception {
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        String name = fresh("Closed desk ");
        // false makes the group closed, so joining needs the owner's approval and creates a
        // request row instead of adding the user directly.
        String groupId = newGroup(name, false);
        JSONObject user = newUser();
        int id = user.getInt("ID");
        // The requests must come from the new user, so the login switches to that account before
        // the two runnables run; each reads its token through params.
        JobSupport.login(user.getString("phone"), PWD);
        new ApplyAddFriendRunnable(params("owner", "11"), null).run();
        new ApplyGroupsRunnable(params("owner", "11", "groupId", groupId, "marking", "1"), new Handler(Looper.getMainLooper())).run();
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_topic).performClick();
        ListView requests = (ListView) main.findViewById(R.id.list_add);
        // Both request rows must be present before anything is clicked; the condition checks the
        // join request ("1") and the friend request ("0") together.
        StartApp.settle(10000, () -> requestRow(requests, id, "1") >= 0 && requestRow(requests, id, "0") >= 0);
        assertEquals(user.getString("name"), rowText(requests, requestRow(requests, id, "1"), R.id.name));

        // requestRow is called again before every click rather than kept in a variable, because
        // accepting one request removes its row and shifts the positions of the rows after it.
        rowView(requests, requestRow(requests, id, "1")).findViewById(R.id.user_add).performClick();
        StartApp.settle(5000, () -> requestRow(requests, id, "1") < 0);
        assertEquals(main.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        // Accepting the join request must put the new user among the group's members on the
        // server, not only clear the row.
        assertTrue(members(groupId).contains(user.getString("name")));

        rowView(requests, requestRow(requests, id, "0")).findViewById(R.id.user_reject).performClick();
        StartApp.settle(5000, () -> requestRow(requests, id, "0") < 0);
        assertEquals(main.getString(R.string.refuse_success), ShadowToast.getTextOfLatestToast());
        // After the refusal the new user's name must not appear anywhere in Alice's friend list on
        // the server.
        assertFalse(call("private/list", "page", "1", "maxNum", "20").getJSONArray("t").toString().contains(user.getString("name")));
    }

    @Test
    public void addFriend() throws Exception {
        // The account is registered before Bob logs in, because its name is what Bob searches for.
        JSONObject user = newUser();
        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        ContactListActivity contacts = start(ContactListActivity.class, null);
        contacts.findViewById(R.id.tv_add_contact).performClick();
        AddContactActivity add = start(AddContactActivity.class, next(contacts, AddContactActivity.class));
        ((EditText) add.findViewById(R.id.edit_note)).setText(user.getString("name"));
        add.findViewById(R.id.iv_search).performClick();
        TextView found = (TextView) add.findViewById(R.id.tv_author);
        // The search result loads asynchronously; the found name is read only once tv_author shows
        // any text.
        StartApp.settle(10000, () -> found.getText().length() > 0);
        assertEquals(user.getString("name"), found.getText().toString());
        add.findViewById(R.id.btn_add).performClick();
        assertEquals(add.getString(R.string.aply_send_succes), ShadowToast.getTextOfLatestToast());
        // The condition is always false, so this step only spends its 1000 limit, giving the
        // request time to reach the server before the login switches.
        StartApp.settle(1000, () -> false);
        JobSupport.login(user.getString("phone"), PWD);
        JSONArray requests = call("private/list", "page", "1", "maxNum", "20").getJSONArray("t");
        boolean fromBob = false;
        for (int i = 0; i < requests.length(); i++)
            fromBob |= requests.getJSONObject(i).getInt("ID") == 12 && "0".equals(requests.getJSONObject(i).getString("applyStyle"));
        assertTrue("no friend request from Bob: " + requests, fromBob);
    }

    /**
     * Alice's contact list is expected to already hold Bob, so no setup is needed; clicking his
     * row must open a chat with his id and name.
     */
    @Test
    public void seeContacts() throws Exception {
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        ContactListActivity contacts = start(ContactListActivity.class, null);
        ListView list = (ListView) contacts.findViewById(R.id.list);
        click(list, waitRow(list, R.id.name, "Bob"));
        Intent chat = next(contacts, ChatActivity.class);
        assertEquals("mm2", chat.getStringExtra("userId"));
        assertEquals("Bob", chat.getStringExtra("friendName"));
    }

    @Test
    public void seeMyGroups() throws Exception {
        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        GroupsActivity groups = start(GroupsActivity.class, null);
        ListView list = (ListView) groups.findViewById(R.id.list);
        // Waiting for a second group's row first makes sure the list has loaded more than one of
        // Bob's groups before one is picked.
        waitRow(list, R.id.name, "FX beginners");
        click(list, waitRow(list, R.id.name, "Gold desk"));
        Intent chat = next(groups, ChatActivity.class);
        // The default of 1 means a missing chatType extra fails this check; a group chat must
        // carry 2 along with the group's id and name.
        assertEquals(2, chat.getIntExtra("chatType", 1));
        assertEquals("100001", chat.getStringExtra("groupId"));
        assertEquals("Gold desk", chat.getStringExtra("gname"));
    }

    /**
     * A public group is joined straight from the search list and opens its chat; a closed one
     * opens its info screen, where Bob can only apply, so he is not a member afterwards.
     */
    @Test
    public void findAndJoinGroups() throws Exception {
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        String open = fresh("Open desk "), closed = fresh("Closed desk ");
        String openId = newGroup(open, true);
        newGroup(closed, false);
        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        FindGroupActivity find = start(FindGroupActivity.class, null);
        ListView list = (ListView) find.findViewById(R.id.xl_group);
        // The search list gets its adapter asynchronously; waitGroup reads the adapter without a
        // null check, so this wait must come first.
        StartApp.settle(10000, () -> list.getAdapter() != null);

        ((EditText) find.findViewById(R.id.edit_group)).setText(open);
        // The row is matched on the item's group name, not on view text, because waitGroup
        // compares GroupListEntity.getGname.
        click(list, waitGroup(list, open));
        Intent chat = next(find, ChatActivity.class);
        assertEquals(openId, chat.getStringExtra("groupId"));
        // Joining an open group must show up at once in Bob's group list on the server.
        assertTrue(call("private/groupList").getJSONArray("t").toString().contains(openId));

        ((EditText) find.findViewById(R.id.edit_group)).setText(closed);
        click(list, waitGroup(list, closed));
        GroupInfoActivity info = start(GroupInfoActivity.class, next(find, GroupInfoActivity.class));
        TextView title = (TextView) info.findViewById(R.id.tv_author);
        // The info screen loads the group name asynchronously; the apply button is clicked only
        // after it shows the closed group's name.
        StartApp.settle(10000, () -> closed.equals(title.getText().toString()));
        info.findViewById(R.id.btn_sq).performClick();
        // The test waits for this fixed toast text and then asserts it, so a different or missing
        // toast fails here.
        StartApp.settle(5000, () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The closed group's name must not appear in Bob's groups, since an application alone does
        // not make him a member.
        assertFalse(call("private/groupList").getJSONArray("t").toString().contains(closed));
    }

    @Test
    public void createGroup() throws Exception {
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        GroupsActivity groups = start(GroupsActivity.class, null);
        ListView list = (ListView) groups.findViewById(R.id.list);
        // The create button is clicked only after the list has an adapter, so that the result
        // delivered later refreshes a list that already exists.
        StartApp.settle(10000, () -> list.getAdapter() != null);
        groups.findViewById(R.id.rl_create_group).performClick();
        Intent create = next(groups, NewGroupActivity.class);
        String name = fresh("Night desk ");
        NewGroupActivity screen = start(NewGroupActivity.class, create);
        fillNewGroup(screen, name, true);
        // The result code NewGroupActivity set is passed back by hand to the groups screen, which
        // then reloads its list and shows the new group.
        shadowOf(groups).receiveResult(create, shadowOf(screen).getResultCode(), null);
        int row = waitRow(list, R.id.name, name);
        GroupListEntity group = (GroupListEntity) list.getAdapter().getItem(row);
        // The box was ticked (public) yet the entity reports 0: in the server's encoding 0 is
        // public, the same way manageGroupOnItsDetails sets "1" to close a group.
        assertEquals(0, group.getIsPublic());
        assertEquals("Alice", group.getUserName());

        click(list, row);
        ChatActivity chat = start(ChatActivity.class, next(groups, ChatActivity.class));
        send(chat, "welcome to " + name);
        ListView messages = (ListView) chat.findViewById(R.id.list);
        // The message just sent must be the last row of the message list.
        assertEquals("welcome to " + name, rowText(messages, messages.getAdapter().getCount() - 1, R.id.tv_content));
    }

    /**
     * Renames the group and edits its summary on their own edit screens, removes Bob through the
     * member screen, then checks the server.
     */
    @Test
    public void manageGroup() throws Exception {
        String name = fresh("Team desk ");
        String groupId = groupWithBob(name);
        String renamed = name + " (renamed)";
        // The extras carry the group's id and its current name as "data", the same shape a details
        // screen hands to EditActivity.
        EditActivity edit = start(EditActivity.class, new Intent().putExtra("groupId", groupId).putExtra("data", name));
        ((EditText) edit.findViewById(R.id.edittext)).setText(renamed);
        // The save button is found by its visible text with withText rather than by an id.
        withText(edit.getWindow().getDecorView(), edit.getString(R.string.save)).performClick();
        StartApp.settle(10000, edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(renamed, shadowOf(edit).getResultIntent().getStringExtra("data"));
        UpdateGroupSummaryActivity about = start(UpdateGroupSummaryActivity.class,
                new Intent().putExtra("groupId", groupId).putExtra("grupSummary", "about " + name));
        ((EditText) about.findViewById(R.id.et_introduce)).setText("evening calls");
        about.findViewById(R.id.tv_operation).performClick();
        StartApp.settle(10000, about::isFinishing);
        assertEquals("evening calls", call("private/groupMsg", "groupId", groupId).getJSONObject("t").getString("summary"));

        // true opens the member screen in group mode; chatRooms passes false for the same steps.
        removeBob(groupId, true);
        GroupsActivity groups = start(GroupsActivity.class, null);
        // The groups list must already show the new name, which the server stored when
        // EditActivity saved.
        waitRow((ListView) groups.findViewById(R.id.list), R.id.name, renamed);
        assertFalse(members(groupId).contains("Bob"));
    }

    @Test
    public void chatRooms() throws Exception {
        // Uses the same helpers as manageGroup but removes Bob with isGroup false; the owner must
        // remain a member.
        String groupId = groupWithBob(fresh("Room "));
        removeBob(groupId, false);
        assertFalse(members(groupId).contains("Bob"));
        assertTrue(members(groupId).contains("Alice"));
    }

    /**
     * Alice shares a news item to Bob through the detail screen's menu, and Bob must then find a
     * message that starts with the news title in his chat with her.
     */
    @Test
    public void shareItemToChatContact() throws Exception {
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        NewsEntity news = new NewsEntity();
        news.setID(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsEntity", news);
        // The detail screen reads the NewsEntity from the "detailBundler" bundle, plus two type
        // extras; only the id is set on the entity.
        NewsDetailActivity detail = start(NewsDetailActivity.class, new Intent()
                .putExtra("detailBundler", bundle).putExtra("newsType", "1").putExtra("srcType", "3"));
        TextView title = (TextView) detail.findViewById(R.id.tv_news_title);
        StartApp.settle(10000, () -> title.getText().length() > 0);
        assertTrue("the news did not load", title.getText().length() > 0);
        // The menu button is found by its text, Menu; the friends share button lives inside the
        // menu that it opens.
        View menu = withText(detail.getWindow().getDecorView(), "Menu"), friends = detail.findViewById(R.id.ll_friends);
        StartApp.settle(10000, () -> {   // the menu's share buttons work once the share text has come
            menu.performClick();
            // A second click on the menu closes it again, so the next retry starts from a closed
            // menu.
            if (friends.hasOnClickListeners()) return true;
            menu.performClick();
            return false;
        });
        friends.performClick();
        Intent pick = next(detail, ShareContactListActivity.class);
        ShareContactListActivity share = start(ShareContactListActivity.class, pick);
        ListView list = (ListView) share.findViewById(R.id.list);
        // Waiting for a group row first makes sure the share list has finished loading before
        // Bob's row is searched for and clicked.
        waitRow(list, R.id.name, "Gold desk");
        click(list, waitRow(list, R.id.name, "Bob"));
        // Picking a contact ends the share screen with result code 10, which is passed back to the
        // detail screen so it sends the shared item.
        assertEquals(10, shadowOf(share).getResultCode());
        shadowOf(detail).receiveResult(pick, 10, shadowOf(share).getResultIntent());

        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        ListView messages = (ListView) chat("mm1", "Alice").findViewById(R.id.list);
        String shown = rowText(messages, messages.getAdapter().getCount() - 1, R.id.tv_content);
        // The assertion message is the shown text itself, so a failure prints what actually
        // arrived.
        assertTrue(shown, shown.startsWith(title.getText().toString()));
    }

    @Test
    public void chatWithUserMessagesAndFiles() throws Exception {
        // Bob sends the file through the chat manager directly, as from another client, and Alice
        // must see it, reply, and be able to open it.
        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        File report = File.createTempFile("report", ".txt");
        Files.write(report.toPath(), "quarterly numbers".getBytes(StandardCharsets.UTF_8));
        // The message needs a receipt and the "name" attribute, which the chat list shows as the
        // sender.
        EMMessage file = EMMessage.createSendMessage(EMMessage.Type.FILE);   // from Bob's other chat client
        file.addBody(new FileMessageBody(report));
        file.setReceipt("mm1");
        file.setAttribute("name", "Bob");
        EMChatManager.getInstance().sendMessage(file, new EMCallBack() {
            public void onSuccess() { }
            // A failed send throws AssertionError from the callback instead of passing silently.
            public void onError(int code, String error) { throw new AssertionError(error); }
            public void onProgress(int progress, String status) { }
        });

        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        ChatActivity chat = chat("mm2", "Bob");
        ListView messages = (ListView) chat.findViewById(R.id.list);
        // A file message shows in its row as "[FILE] " plus the file's name, here the temporary
        // file's generated name.
        int fileRow = waitRow(messages, R.id.tv_content, "[FILE] " + report.getName());
        String reply = fresh("thanks ");
        send(chat, reply);
        assertEquals(reply, rowText(messages, messages.getAdapter().getCount() - 1, R.id.tv_content));

        // Clicking the file row opens the file viewer; the test waits until that screen finishes,
        // after which the file is expected at the body's local path.
        click(messages, fileRow);
        ShowNormalFileActivity show = start(ShowNormalFileActivity.class, next(chat, ShowNormalFileActivity.class));
        StartApp.settle(5000, show::isFinishing);
        FileMessageBody body = show.getIntent().getParcelableExtra("msgbody");
        // The downloaded copy must hold the same text written to the temporary file, read back as
        // UTF-8.
        assertEquals("quarterly numbers", new String(Files.readAllBytes(new File(body.getLocalUrl()).toPath()), StandardCharsets.UTF_8));
    }

    // the first message waits for a user who never signed in on this device, later ones arrive live
    @Test
    public void chatWithUserWhoNeverSignedInHere() throws Exception {
        // Two new accounts: the first asks to befriend the second, and the second accepts straight
        // over HTTP, so the second never opens the app before the first message is sent.
        JSONObject first = newUser(), second = newUser();
        JobSupport.login(first.getString("phone"), PWD);
        new ApplyAddFriendRunnable(params("owner", second.getString("ID")), null).run();
        Map<String, String> accept = new HashMap<>();   // the second user accepts on another phone
        // A login of its own fetches the second user's token, so the acceptance is made as that
        // user without switching the test's login.
        accept.put("token", new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(Map.of("acct", second.getString("phone"),
                "pwd", Utility.getMD5(PWD)), BASE + "user/login")).getJSONObject("userEntity").getString("token"));
        accept.put("friendId", first.getString("ID"));
        // marking "1" accepts the request, the same value the group runnables use.
        accept.put("marking", "1");
        OneInstanceOkHttpClientUtil.getJsonByPost(accept, BASE + "private/friendship");
        // The main screen is launched from the app's start with false for StartApp.launchToMain,
        // as in the two tests after this one.
        Activity main = StartApp.launchToMain(false);
        main.findViewById(R.id.tv_tab_topic).performClick();
        main.findViewById(R.id.rl_txl).performClick();
        ContactListActivity contacts = start(ContactListActivity.class, next(main, ContactListActivity.class));
        ListView friends = (ListView) contacts.findViewById(R.id.list);
        click(friends, waitRow(friends, R.id.name, second.getString("name")));
        String hello = fresh("hello ");
        send(start(ChatActivity.class, next(contacts, ChatActivity.class)), hello);

        // The second user signs in only now, so the hello must have waited for them and show in
        // their conversations.
        JobSupport.login(second.getString("phone"), PWD);
        main = StartApp.launchToMain(false);
        main.findViewById(R.id.tv_tab_topic).performClick();
        ListView conversations = (ListView) main.findViewById(R.id.list_chat);
        click(conversations, waitRow(conversations, R.id.message, hello));
        ChatActivity chat = start(ChatActivity.class, next(main, ChatActivity.class));
        String reply = fresh("hi back ");
        send(chat, reply);
        String later = fresh("later ");
        // As the first user, otherPhone sends "later" to the second, and the messages it returns
        // must include the reply, which therefore reached the first user while they were away.
        JSONArray waiting = otherPhone(first.getString("userNick"), second.getString("userNick"), later);
        assertTrue(waiting.toString(), waiting.toString().contains(reply));
        // The second user's open chat must show "later" without reopening it.
        waitRow((ListView) chat.findViewById(R.id.list), R.id.tv_content, later);
    }

    // who joins a seeded public group sends to it, and another member gets the message
    @Test
    public void joinSeededGroupAndSendToIt() throws Exception {
        JSONObject user = newUser();
        JobSupport.login(user.getString("phone"), PWD);
        Activity main = StartApp.launchToMain(false);
        main.findViewById(R.id.tv_tab_topic).performClick();
        // The groups list is reached from the Topic tab, and the group search from there, the same
        // path a user would follow.
        main.findViewById(R.id.rl_qliao).performClick();
        GroupsActivity groups = start(GroupsActivity.class, next(main, GroupsActivity.class));
        groups.findViewById(R.id.rl_find).performClick();
        FindGroupActivity find = start(FindGroupActivity.class, next(groups, FindGroupActivity.class));
        ListView list = (ListView) find.findViewById(R.id.xl_group);
        StartApp.settle(10000, () -> list.getAdapter() != null);
        ((EditText) find.findViewById(R.id.edit_group)).setText("FX beginners");
        // Clicking a public group joins it and opens its chat, so the message can be sent at once.
        click(list, waitGroup(list, "FX beginners"));
        String text = fresh("hello beginners ");
        send(start(ChatActivity.class, next(find, ChatActivity.class)), text);

        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        main = StartApp.launchToMain(false);
        main.findViewById(R.id.tv_tab_topic).performClick();
        ListView conversations = (ListView) main.findViewById(R.id.list_chat);
        // Bob's conversation row for this message must carry the group's name.
        assertEquals("FX beginners", rowText(conversations, waitRow(conversations, R.id.message, text), R.id.name));
    }

    // the owner renames the group, edits its summary, makes it public and removes a member on its details screen
    @Test
    public void manageGroupOnItsDetails() throws Exception {
        String name = fresh("Desk ");
        String groupId = groupWithBob(name);
        // The group is created public so Bob can join, then closed with isPublic "1" so that the
        // checkbox on the details screen has something to turn on.
        call("private/changeGroupIsPublic", "groupId", groupId, "isPublic", "1");   // closed after Bob joined
        GroupDetailsActivity details = groupDetails(name);
        TextView tvName = (TextView) details.findViewById(R.id.tv_group_name), tvSummary = (TextView) details.findViewById(R.id.tv_group_summary);
        tvName.performClick();
        Intent rename = next(details, EditActivity.class);
        EditActivity edit = start(EditActivity.class, rename);
        ((EditText) edit.findViewById(R.id.edittext)).setText(name + " (renamed)");
        withText(edit.getWindow().getDecorView(), edit.getString(R.string.save)).performClick();
        StartApp.settle(10000, edit::isFinishing);
        // The edit result is passed back to the details screen by hand; the new name then has to
        // appear in tv_group_name.
        shadowOf(details).receiveResult(rename, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        StartApp.settle(10000, () -> (name + " (renamed)").equals(tvName.getText().toString()));
        tvSummary.performClick();
        Intent about = next(details, UpdateGroupSummaryActivity.class);
        UpdateGroupSummaryActivity summary = start(UpdateGroupSummaryActivity.class, about);
        ((EditText) summary.findViewById(R.id.et_introduce)).setText("evening calls");
        summary.findViewById(R.id.tv_operation).performClick();
        StartApp.settle(10000, summary::isFinishing);
        shadowOf(details).receiveResult(about, shadowOf(summary).getResultCode(), shadowOf(summary).getResultIntent());
        StartApp.settle(10000, () -> "evening calls".equals(tvSummary.getText().toString()));
        // The owner's own picture is stored before the group picture changes, to check that the
        // upload leaves it alone.
        String myPicture = SystemTempData.getInstance(details).getUserImg();
        details.findViewById(R.id.ll_group_img).performClick();
        // JobSupport.pickFromGallery is given the details screen and an image uri after the
        // picture area is clicked.
        JobSupport.pickFromGallery(details, "content://media/external/images/media/1");
        StartApp.settle(10000, () -> {
            try {
                // Failed lookups count as not yet, so the wait goes on instead of stopping the
                // test.
                return !call("private/groupMsg", "groupId", groupId).getJSONObject("t").optString("groupImg").isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        assertFalse("the group has no picture", call("private/groupMsg", "groupId", groupId).getJSONObject("t").optString("groupImg").isEmpty());
        // The condition is always false, so this only spends its 500 limit before the owner's
        // picture is compared.
        StartApp.settle(500, () -> false);   // the upload's answer reaches the app
        assertEquals("the group's picture became the owner's", myPicture, SystemTempData.getInstance(details).getUserImg());
        CheckBox open = (CheckBox) details.findViewById(R.id.cb_public);
        // The number of toasts is taken before the click, because the checkbox's server answer is
        // seen only as one more toast.
        int toasts = ShadowToast.shownToastCount();
        open.performClick();
        StartApp.settle(10000, () -> ShadowToast.shownToastCount() > toasts);
        assertTrue(open.isChecked());
        details.findViewById(R.id.tv_members).performClick();
        Intent manage = next(details, GroupManagerActivity.class);
        removeBob(start(GroupManagerActivity.class, manage), groupId);
        // The member screen's outcome is passed back as cancelled; the details screen is expected
        // to reload its member count anyway.
        shadowOf(details).receiveResult(manage, Activity.RESULT_CANCELED, null);
        TextView count = (TextView) details.findViewById(R.id.tv_members);
        // After Bob leaves only the owner remains, so the member text ends in "(1)".
        StartApp.settle(10000, () -> count.getText().toString().endsWith("(1)"));

        JSONObject group = call("private/groupMsg", "groupId", groupId).getJSONObject("t");
        assertEquals(name + " (renamed)", group.getString("gname"));
        assertEquals("evening calls", group.getString("summary"));
        // "0" is public, so clicking the checkbox reversed the closing done at the start.
        assertEquals("0", group.getString("isPublic"));
        assertEquals(details.getString(R.string.chengyuan) + "(1)", count.getText().toString());
    }

    // the chat room's owner makes a member an administrator and takes it back on the room's details screen
    @Test
    public void setAndRemoveChatRoomAdministrator() throws Exception {
        // Uses the seeded room "Alice's trading room", whose id 100003 is read directly on the
        // server below.
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        GroupDetailsActivity details = groupDetails("Alice's trading room");
        ListView members = (ListView) details.findViewById(R.id.lv_members);
        String admin = "Bob " + details.getString(R.string.chat_admin);
        click(members, waitRow(members, android.R.id.text1, "Bob"));
        // Clicking a member who is not an administrator asks to make them one; the dialog text
        // decides which action the test expects.
        assertEquals(details.getString(R.string.chat_set_admin), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once Bob is an administrator his row reads "Bob " plus the admin label, so finding that
        // row shows the list reloaded.
        click(members, waitRow(members, android.R.id.text1, admin));
        // The server stores administrators by chat id; Bob's is "mm2".
        assertEquals("mm2", call("private/groupInfo", "groupId", "100003").getJSONObject("groupEntity").getString("administrators"));
        assertEquals(details.getString(R.string.chat_remove_admin), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitRow(members, android.R.id.text1, "Bob");
        // Taking the role back must leave the administrators field empty.
        assertEquals("", call("private/groupInfo", "groupId", "100003").getJSONObject("groupEntity").getString("administrators"));
    }

    // ---- steps --------------------------------------------------------------------------

    /** A newly registered user (password PWD), as the server's user/passcode and user/register make one. */
    private static JSONObject newUser() throws Exception {
        // 10000000 + nextInt(90000000) always gives 8 digits, so the phone has 11; for example, 5
        // gives "13910000005".
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        Map<String, String> map = new HashMap<>();
        map.put("acct", phone);
        map.put("type", "0");
        // The passcode call returns the verify code itself, which is put back into the same map
        // for registration.
        map.put("verifyCode", new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(map, BASE + "user/passcode")).getString("verifyCode"));
        map.put("pwd", Utility.getMD5(PWD));
        map.put("cfmPwd", Utility.getMD5(PWD));
        map.put("acctType", "0");
        // The server's userEntity comes back with the phone added under "phone", since the tests
        // log in with it.
        return new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(map, BASE + "user/register")).getJSONObject("userEntity").put("phone", phone);
    }

    /**
     * Random suffix in base 36 from 0 to 2^30−1, at most six characters; for example 35 gives
     * prefix + "z".
     */
    private static String fresh(String prefix) {
        return prefix + Integer.toString(new Random().nextInt(1 << 30), 36);
    }

    /** The new-group screen as GroupsActivity opens it; returns the new group's id on the server. */
    private static String newGroup(String name, boolean isPublic) throws Exception {
        // A null intent makes start build a bare one, as the groups screen would open it.
        NewGroupActivity screen = start(NewGroupActivity.class, null);
        fillNewGroup(screen, name, isPublic);
        // The group is found again by its name, and the first match is taken; getJSONObject(0)
        // throws JSONException when the search returns nothing.
        JSONArray found = call("private/lookgroups", "input", name, "page", "1", "maxNum", "20").getJSONArray("t");
        return found.getJSONObject(0).getString("groupId");
    }

    /**
     * Fills name, introduction ("about " plus the name) and the public box, saves, and waits until
     * the screen finishes.
     */
    private static void fillNewGroup(NewGroupActivity screen, String name, boolean isPublic) throws Exception {
        ((EditText) screen.findViewById(R.id.edit_group_name)).setText(name);
        ((EditText) screen.findViewById(R.id.edit_group_introduction)).setText("about " + name);
        ((CheckBox) screen.findViewById(R.id.cb_public)).setChecked(isPublic);
        withText(screen.getWindow().getDecorView(), screen.getString(R.string.save)).performClick();
        StartApp.settle(10000, screen::isFinishing);
        // The new-group screen reports success with result code 1; any other code fails here.
        assertEquals(1, shadowOf(screen).getResultCode());
    }

    /** A public group of Alice's that Bob has joined; ends logged in as Alice. */
    private static String groupWithBob(String name) throws Exception {
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        String groupId = newGroup(name, true);
        JobSupport.login(JobSupport.BOB, JobSupport.BOB_PWD);
        // Bob's application to the public group, with marking "1" and the fixed newVersion value,
        // must make him a member without the owner acting.
        new ApplyGroupRunnable(params("groupId", groupId, "marking", "1", "newVersion", "3.0.24"), new Handler(Looper.getMainLooper())).run();
        JobSupport.login(JobSupport.ALICE, JobSupport.ALICE_PWD);
        // The login is already back to Alice when membership is checked, so callers continue as
        // the owner.
        assertTrue(members(groupId).contains("Bob"));
        return groupId;
    }

    /** The member screen with the group's members as the group settings load them; Bob picked and removed. */
    private static void removeBob(String groupId, boolean isGroup) throws Exception {
        // The member list is read from the server and parsed into GroupInfo, as the settings
        // screen would pass it.
        GroupInfo info = JSONUtils.fromJson(call("private/groupInfo", "groupId", groupId).toString(), GroupInfo.class);
        removeBob(start(GroupManagerActivity.class, new Intent().putExtra("groupId", groupId)
                .putExtra("isGroup", isGroup).putExtra("groupUserList", new ArrayList<>(info.getT()))), groupId);
    }

    /**
     * Expects exactly two members, Alice and Bob; after removing Bob the adapter must hold one
     * row.
     */
    private static void removeBob(GroupManagerActivity manager, String groupId) throws Exception {
        ListView list = (ListView) manager.findViewById(R.id.lv_group_manager);
        click(list, waitRow(list, R.id.name, "Bob"));
        manager.findViewById(R.id.container_remove).performClick();
        // The confirm button is in a popup window, found through the application's latest popup,
        // not in the screen's own layout.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals(1, list.getAdapter().getCount());
        StartApp.settle(5000, () -> {
            try {
                return !members(groupId).contains("Bob");
            } catch (Exception e) {
                // A failed lookup becomes an AssertionError, so the test stops rather than
                // retrying.
                throw new AssertionError(e);
            }
        });
    }

    /** From the app's start: the Topic tab, my groups, the group's chat, its details screen, loaded. */
    private static GroupDetailsActivity groupDetails(String gname) throws Exception {
        // Starts as whoever is logged in; callers log in as the owner first.
        Activity main = StartApp.launchToMain(false);
        main.findViewById(R.id.tv_tab_topic).performClick();
        main.findViewById(R.id.rl_qliao).performClick();
        GroupsActivity groups = start(GroupsActivity.class, next(main, GroupsActivity.class));
        ListView list = (ListView) groups.findViewById(R.id.list);
        click(list, waitRow(list, R.id.name, gname));
        ChatActivity chat = start(ChatActivity.class, next(groups, ChatActivity.class));
        chat.findViewById(R.id.tv_group_details).performClick();
        GroupDetailsActivity details = start(GroupDetailsActivity.class, next(chat, GroupDetailsActivity.class));
        TextView name = (TextView) details.findViewById(R.id.tv_group_name);
        // The details screen loads the name asynchronously; the test waits for it and then asserts
        // it, so a wrong name fails here.
        StartApp.settle(10000, () -> gname.equals(name.getText().toString()));
        assertEquals(gname, name.getText().toString());
        return details;
    }

    /** The chat service as another phone of user name uses it: signs in, sends text to user to; returns what waited for name. */
    private static JSONArray otherPhone(String name, String to, String text) throws Exception {
        // The chat server's address comes from the system property marketwatch.server; with it
        // unset the address starts with "null".
        String chat = System.getProperty("marketwatch.server") + "/chat/";
        // Every account on the chat server is signed into with the same fixed password here.
        JSONObject login = new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(Map.of("name", name, "password", "123456"), chat + "login"));
        JSONObject msg = new JSONObject().put("msgId", fresh("m")).put("to", to).put("chatType", "Chat").put("type", "TXT")
                .put("msgTime", System.currentTimeMillis()).put("text", text).put("attributes", new JSONObject().put("name", name));
        OneInstanceOkHttpClientUtil.getJsonByPost(Map.of("access_token", login.getString("access_token"), "msg", msg.toString()), chat + "send");
        // The messages array comes from the login answer, so it holds what had been waiting for
        // name before this send.
        return login.getJSONArray("messages");
    }

    /** The chat screen as the contact list opens it. */
    private static ChatActivity chat(String userId, String friendName) {
        // isFriend is always true here, so the screen opens as a chat with a contact.
        return start(ChatActivity.class, new Intent().putExtra("userId", userId).putExtra("friendName", friendName)
                .putExtra("isFriend", true));
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        // Only a toast starting with the send-failed text counts as failure; no toast, or any
        // other toast, passes.
        String failed = ShadowToast.getTextOfLatestToast();
        assertTrue("sending failed: " + failed, failed == null || !failed.startsWith(chat.getString(R.string.chat_send_failed)));
    }

    private static List<String> members(String groupId) throws Exception {
        List<String> names = new ArrayList<>();
        // The member names come from the "t" array, one name per entry, in the server's order.
        JSONArray t = call("private/groupInfo", "groupId", groupId).getJSONArray("t");
        for (int i = 0; i < t.length(); i++) names.add(t.getJSONObject(i).getString("name"));
        return names;
    }

    /**
     * The current token always goes in first; kv must alternate key and value, and an odd count
     * throws ArrayIndexOutOfBoundsException on the missing value.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        map.put("token", JobSupport.token());
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    /** What the server answers the logged-in user. */
    private static JSONObject call(String path, String... kv) throws Exception {
        // Every call is a GET carrying the token, so it answers for whoever JobSupport.login last
        // signed in.
        return new JSONObject(OneInstanceOkHttpClientUtil.getJsonByGet(params(kv), BASE + path));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // A given intent is redirected to cls by setClass, so an intent taken from next can be
        // started directly; setup drives the screen through create, start and resume.
        return Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent.setClass(app, cls)).setup().get();
    }

    private static Intent next(Activity from, Class<?> expected) throws Exception {
        // Waits for the screen to start something, then takes that intent off the queue so the
        // next call sees the one after it.
        StartApp.settle(10000, () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        // The started screen must be exactly the expected class.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View rowView(ListView list, int position) {
        // A new row view is built each time, with no recycled view, so the text read always
        // matches the current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) rowView(list, position).findViewById(id)).getText().toString();
    }

    /** The first row whose view id shows text (waiting for it), or a failure. */
    private static int waitRow(ListView list, int id, String text) throws Exception {
        // A one-element array holds the result because the lambda cannot assign a local variable.
        int[] row = {-1};
        StartApp.settle(10000, () -> (row[0] = rowWith(list, id, text)) >= 0);
        assertTrue("no row shows \"" + text + "\"", row[0] >= 0);
        return row[0];
    }

    private static int rowWith(ListView list, int id, String text) {
        ListAdapter adapter = list.getAdapter();
        // A missing adapter counts as no match, and the loop ends without checking rows.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            View v = row == null ? null : row.findViewById(id);
            // The match is exact and case-sensitive on the whole text; the first matching row
            // wins.
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return i;
        }
        return -1;
    }

    private static int waitGroup(ListView list, String gname) throws Exception {
        int[] row = {-1};
        // Reads the adapter without a null check, so callers wait for the adapter first.
        StartApp.settle(10000, () -> {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++)
                if (adapter.getItem(i) instanceof GroupListEntity && gname.equals(((GroupListEntity) adapter.getItem(i)).getGname()))
                    return (row[0] = i) >= 0;
            return false;
        });
        assertTrue("no group " + gname, row[0] >= 0);
        return row[0];
    }

    /** The row of user id's request of applyStyle ("1" to join a group, "0" to be friends). */
    private static int requestRow(ListView list, int id, String applyStyle) {
        // Every item is cast to UserEntity; rows of any other type would throw ClassCastException.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            if (((UserEntity) adapter.getItem(i)).getID() == id && applyStyle.equals(((UserEntity) adapter.getItem(i)).getApplyStyle())) return i;
        return -1;
    }

    private static void click(ListView list, int position) {
        // Passes the built row view, its position and the adapter's item id, as a real tap on that
        // row would.
        list.performItemClick(rowView(list, position), position, list.getAdapter().getItemId(position));
    }

    private static View withText(View root, String text) {
        // Depth-first, root first: the first view in layout order whose whole text equals text is
        // returned; null means none matched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }
}
