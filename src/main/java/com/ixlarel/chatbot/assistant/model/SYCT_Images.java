package com.ixlarel.chatbot.assistant.model;

import java.io.Serializable;

/** One image of the gallery picker: file name, absolute path, date taken and size in bytes. */
public class SYCT_Images implements Serializable {
    public final String name;
    public final String path;
    public final long dateTaken;
    public final long size;

    public SYCT_Images(String name, String path, long dateTaken, long size) {
        this.name = name;
        this.path = path;
        this.dateTaken = dateTaken;
        this.size = size;
    }
}
