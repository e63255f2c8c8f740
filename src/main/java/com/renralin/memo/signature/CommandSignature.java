package com.renralin.memo.signature;

/**
 * Gson model for the signature replies: reading the user's saved signature and uploading a new
 * one. The upload reply uses only command and message.
 */
public class CommandSignature {
    private String command;
    private String message;
    /**
     * The saved signature as a data URI ("data:image/png;base64,..."); null or the text "null"
     * when the user has none. Read directly as a field by the main screen.
     */
    public String signature;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }
}
