package com.renralin.memo.cashadvance.model;

import com.google.gson.annotations.SerializedName;
import com.renralin.memo.memostatus.model.AttachFile;

import java.util.List;

/**
 * Gson model for the paid (cleared) advance reply: the advance (only data[0] is shown), its
 * expense lines and its attached images.
 */
public class CommandPaid {
    private String command;
    private String message;
    private List<PaidData> data;
    /**
     * Must be present (may be empty).
     */
    @SerializedName("detail")
    private List<PaidDetail> detail;
    /**
     * Must be present (may be empty). Same entry shape as the memo detail attachments.
     */
    @SerializedName("attachfile")
    private List<AttachFile> attachfile;

    public String getCommand() {
        return command;
    }

    public List<PaidData> getData() {
        return data;
    }

    public List<PaidDetail> getDetail() {
        return detail;
    }

    public List<AttachFile> getAttachfile() {
        return attachfile;
    }
}
