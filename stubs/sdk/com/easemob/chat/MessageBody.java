// Stand-in for the chat service SDK: base of the bodies a chat message carries.
package com.easemob.chat;

public abstract class MessageBody {
    /** The body as the copy delivered to user {@code owner} carries it. */
    abstract MessageBody copyFor(String owner);
}
