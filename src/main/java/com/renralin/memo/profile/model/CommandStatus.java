package com.renralin.memo.profile.model;

import java.util.List;

/**
 * Reply to GET_MEMO_STATUS_LIST: the memo statuses offered by the memo search filter.
 */
public class CommandStatus {

    private String command;
    private String message;
    private List<Status> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<Status> getData() {
        return data;
    }
}
