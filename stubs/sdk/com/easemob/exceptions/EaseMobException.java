// Stand-in for the chat service SDK: checked exception thrown by synchronous chat calls that fail.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
