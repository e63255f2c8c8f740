/*
 * Gson holder for the favourite memo list reply: the echoed command, a message and the Favorites
 * rows in data.
 */
package com.renralin.memo.favoritememo.model;

import java.util.List;

/**
 * Gson model for the favourite memo list reply.
 */
public class CommandFavorites {
    private String command;
    private String message;
    private List<Favorites> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<Favorites> getData() {
        return data;
    }
}
