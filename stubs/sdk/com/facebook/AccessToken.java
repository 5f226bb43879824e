// Stand-in for the Facebook SDK: a sign-in token. This stand-in never signs anyone in, so none is made.
package com.facebook;

public final class AccessToken {
    private AccessToken() {
    }
}
