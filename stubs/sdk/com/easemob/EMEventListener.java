// Stand-in for the chat service SDK: listener for chat events registered with EMChatManager.registerEventListener.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
