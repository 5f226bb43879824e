// Stand-in for the chat service SDK: a chat event; its data is the EMMessage (new message), the List<EMMessage>
// received while logged out (offline messages) or the conversation id (conversation list changed).
package com.easemob;

public class EMNotifierEvent {
    public enum Event { EventNewMessage, EventOfflineMessage, EventConversationListChanged }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
