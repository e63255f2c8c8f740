package com.renralin.memo.MenuCreateMemo.Model;

/**
 * Reply to the memo update and insert-from-draft commands: only the echoed command and a message.
 */
public class CommandUpdate {

    private String command;
    private String message;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }
}
