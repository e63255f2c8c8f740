package com.renralin.memo.memostatus.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the export reply: the URL of the memo as PDF, or of a zip of all its
 * attachments, depending on the type that was asked for.
 */
public class Export {
    private String command;
    private String message;
    @SerializedName("export_url")
    private String exportUrl;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public String getExportUrl() {
        return exportUrl;
    }
}
