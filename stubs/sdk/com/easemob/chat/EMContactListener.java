// Stand-in for the chat service SDK: listener for contact invitations and their answers (EMContactManager.setContactListener).
package com.easemob.chat;

public interface EMContactListener {
    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);
}
