/*
 * Drives the chat screen against a running chat server. openChat starts the app, taps the chat
 * button and connects a second socket.io client whose "msg" events collect in received. send types
 * a message, then checks both its new row and the server's stored history (read by messages) for
 * the name. The first test checks history rows, messages going both ways, a recycled row and the
 * leave log. The second checks the profile name. closeTheClients tears both clients down after
 * each test, and every test must call openChat first because it sets the other fields.
 */
package com.zalvato.oklmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zalvato.oklmradio.controllers.activities.ChatActivity;
import com.zalvato.oklmradio.controllers.activities.ProfileActivity;
import com.zalvato.oklmradio.utils.session.Session;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** The chat (history, live messages both ways, join and leave) and the chat name. */
@RunWith(Device.Runner.class)
public class ChatTest {

    /**
     * Filled by the socket's listener, which does not run on the test thread, while the test
     * thread streams over the list, so a copy-on-write list is used.
     */
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private Socket other;
    private ActivityController<ChatActivity> controller;
    private ChatActivity chat;
    private RecyclerView list;

    @After
    public void closeTheClients() {
        if (other != null) other.disconnect();
        // The isDestroyed check skips an activity the test has already driven to destroy, so it is
        // not destroyed twice.
        if (chat != null && !chat.isDestroyed()) controller.pause().stop().destroy();
    }

    @Test
    public void chatShowsTheHistoryAndCarriesMessagesBothWays() throws Exception {
        openChat();
        String sender = Session.getSenderId();
        // Waits until the server logs this install's join, so the history below is compared only
        // once the chat's socket is in.
        assertTrue(Device.runUntil(15000, () -> serverLogHas("join chat " + sender)));
        JSONArray history = messages();
        // One adapter row per stored message, with row i matching history entry i.
        assertEquals(history.length(), list.getAdapter().getItemCount());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < history.length(); i++) rows.add(Screens.row(list, i));
        // Keeps the index of the last history message with a null user_photo, for the rebinding
        // below.
        int withoutPhoto = -1;
        for (int i = 0; i < history.length(); i++) {
            View row = rows.get(i);
            assertEquals(history.getJSONObject(i).getString("username"), Screens.text(row, R.id.tv_username));
            assertEquals(history.getJSONObject(i).getString("text"), Screens.text(row, R.id.tv_msg));
            // Each row's circle keeps its sender's colour, whatever rows were bound after it.
            ColorStateList tint = ReflectionHelpers.getField(row.findViewById(R.id.color).getBackground().getConstantState(), "mTint");
            // The tint is read from the drawable's shared state, so this catches a colour that a
            // later bind leaked across rows.
            assertEquals(Color.parseColor(history.getJSONObject(i).getString("color")), tint.getDefaultColor());
            if (history.getJSONObject(i).isNull("user_photo")) withoutPhoto = i;
        }

        // No chat name has been set yet, so the message should go out under the anonymous label.
        String text = send(chat.getString(R.string.anonymous));
        assertTrue(Device.runUntil(10000, () -> received.stream().anyMatch(m -> m.optString("text").equals(text))));
        // The other client must see the app's message carrying this install's sender id.
        assertTrue(received.stream().anyMatch(m -> m.optString("text").equals(text) && m.optString("sender_id").equals(sender)));

        // The reply's photo is new, and the network holds its download.
        String photo = chat.getString(R.string.chat_socket_url) + "img/users/" + UUID.randomUUID() + ".png";
        // Holds the download of this new photo so it lands only after the row has been reused.
        Device.hold(photo);
        JSONObject reply = new JSONObject().put("text", "reply " + text).put("username", "Other").put("sender_id", "other-client")
                .put("user_photo", photo);
        other.emit("msg", reply);
        // Counted before the reply arrives, so the reply's row is at position count.
        int count = list.getAdapter().getItemCount();
        assertTrue(Device.runUntil(10000, () -> list.getAdapter().getItemCount() == count + 1
                && list.findViewHolderForAdapterPosition(count) != null));
        assertEquals("Other", Screens.text(Screens.row(list, count), R.id.tv_username));
        assertEquals(reply.getString("text"), Screens.text(Screens.row(list, count), R.id.tv_msg));
        // Its row, reused for a message without photo before the photo comes, shows the initial.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(count);
        list.getAdapter().onViewRecycled(holder);
        // Rebinds the reply's holder to a photo-less message while its photo download is still
        // held.
        list.getAdapter().bindViewHolder(holder, withoutPhoto);
        Device.release();
        // Releases the photo and gives it time to load; it must not show on the rebound row.
        Device.run(3000);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_msg).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_initial).getVisibility());

        controller.pause().stop().destroy();
        // Destroying the chat must make the server log this install's leave.
        assertTrue(Device.runUntil(15000, () -> serverLogHas("leave chat " + sender)));
    }

    @Test
    public void theProfileNameIsWhatTheChatSendsAndAnEmptyOneClearsIt() throws Exception {
        openChat();
        Screens.click(chat.findViewById(R.id.btn_account));
        ProfileActivity profile = Screens.open(ProfileActivity.class);
        ((EditText) profile.findViewById(R.id.et_name)).setText("Zoe");
        Screens.click(profile.findViewById(R.id.btn_save));
        // Saving finishes the profile screen.
        assertTrue(profile.isFinishing());
        send("Zoe");

        Screens.click(chat.findViewById(R.id.btn_account));
        profile = Screens.open(ProfileActivity.class);
        EditText name = profile.findViewById(R.id.et_name);
        assertEquals("Zoe", name.getText().toString());
        // Saving an empty name clears it, so the next message should go out under the anonymous
        // label again.
        name.setText("");
        Screens.click(profile.findViewById(R.id.btn_save));
        send(chat.getString(R.string.anonymous));

        // Recreated (turned, say), the chat keeps one chat list.
        controller.recreate();
        chat = controller.get();
        // Recreation must not stack a second chat fragment on the restored one.
        assertEquals(1, chat.getSupportFragmentManager().getFragments().size());
    }

    /** The chat opened from the replay tab's chat button, with another client on the chat server. */
    private void openChat() {
        Screens.click(Device.start().get().findViewById(R.id.btn_chat));
        controller = Screens.controller(ChatActivity.class);
        chat = controller.get();
        list = chat.findViewById(R.id.recycler_view);
        IO.Options options = new IO.Options();
        // forceNew gives this client its own connection instead of sharing one with the app's
        // socket.
        options.forceNew = true;
        other = IO.socket(URI.create(chat.getString(R.string.chat_socket_url)), options);
        other.on("msg", args -> received.add((JSONObject) args[0]));
        other.connect();
        // Waits for both the other client's connection and the loaded history.
        assertTrue(Device.runUntil(10000, () -> other.connected() && list.getAdapter().getItemCount() > 0));
    }

    /** Sends a new message; it shows at once under the name, and the server keeps it so. */
    private String send(String name) throws Exception {
        // A random suffix keeps the text unique, so the searches in received and the stored
        // history find only this message.
        String text = "hello " + UUID.randomUUID();
        int count = list.getAdapter().getItemCount();
        ((EditText) chat.findViewById(R.id.message_input)).setText(text);
        Screens.click(chat.findViewById(R.id.send_button));
        assertTrue(Device.runUntil(5000, () -> list.getAdapter().getItemCount() == count + 1));
        assertEquals(name, Screens.text(Screens.row(list, count), R.id.tv_username));
        assertEquals(text, Screens.text(Screens.row(list, count), R.id.tv_msg));
        // The stored history can lag the local row, so this polls until the server's last message
        // holds the text.
        assertTrue(Device.runUntil(10000, () -> lastMessage().contains(text)));
        JSONArray stored = messages();
        assertEquals(name, stored.getJSONObject(stored.length() - 1).getString("username"));
        return text;
    }

    private JSONArray messages() throws Exception {
        return new JSONArray(Server.get(R.string.socket_api_url, "messages?limit=50").toString());
    }

    private String lastMessage() {
        try {
            JSONArray stored = messages();
            return stored.getJSONObject(stored.length() - 1).toString();
        } catch (Exception e) {
            // Any failure counts as no match and runUntil keeps polling. An empty history is one
            // case, since getJSONObject(-1) throws.
            return "";
        }
    }

    /** The replacement server logs the chat's joins and leaves (its log is where it was started to). */
    private static boolean serverLogHas(String line) {
        // Tries the SERVER_LOG variable first, then two fixed paths. A null or unreadable path
        // moves on to the next one.
        for (String log : new String[]{System.getenv("SERVER_LOG"), "/tmp/server.log", "/tmp/replacement-server.log"}) {
            try {
                if (log != null && new String(Files.readAllBytes(Paths.get(log))).contains(line)) return true;
            } catch (Exception ignored) {
                // not this log
            }
        }
        return false;
    }
}
