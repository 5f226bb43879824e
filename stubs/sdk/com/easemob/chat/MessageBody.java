// Stand-in for the chat service SDK: base of the bodies a chat message carries.
package com.easemob.chat;

public abstract class MessageBody {
}
