package com.renralin.memo.memostatus.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one file attached to a memo. The memo detail reply lists these under
 * "attachfile"; the create-memo screens also build one by hand for each newly picked image, with
 * local paths and an index as the id.
 */
public class AttachFile {
    /**
     * Sent back as memo_attach_file_id when the file is deleted from the server.
     */
    @SerializedName("memo_attach_file_id")
    private String id;
    @SerializedName("thumb_path")
    private String thumbPath;
    @SerializedName("file_name")
    private String file_name;
    /**
     * "image" (compared ignoring case) opens the photo viewer; any other type opens a web view.
     */
    @SerializedName("file_type")
    private String file_type;
    @SerializedName("path")
    private String path;
    @SerializedName("attach_info")
    private String attach_info;
    /**
     * The employee who attached the file; only that employee sees the remove button. Null for a
     * file built locally.
     */
    @SerializedName("employee_id")
    private String employee_id;

    public AttachFile(String id, String thumbPath, String file_name, String file_type, String path) {
        this.id = id;
        this.thumbPath = thumbPath;
        this.file_name = file_name;
        this.file_type = file_type;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getPath() {
        return path;
    }

    public String getAttach_info() {
        return attach_info;
    }

    public String getEmployee_id() {
        return employee_id;
    }
}
