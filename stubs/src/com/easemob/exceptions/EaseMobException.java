// Stand-in for the Easemob chat SDK 2.x EaseMobException: error raised by chat and group calls.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
