/*
 * A Serializable prompt entry made of an id, a title and prompt text. Lists of these sit inside
 * SYCT_SubCatagoryModel, the lowest level of the category tree.
 */
package com.ixlarel.chatbot.assistant.model;

import java.io.Serializable;

public class SYCT_DataModel implements Serializable {
    int dataId;
    String dataTitle;
    String dataPrompt;

    /**
     * All three values are set here; the setters exist only to change them later.
     */
    public SYCT_DataModel(int dataId, String dataTitle, String dataPrompt) {
        this.dataId = dataId;
        this.dataTitle = dataTitle;
        this.dataPrompt = dataPrompt;
    }

    public int getDataId() {
        return dataId;
    }

    public String getDataPrompt() {
        return dataPrompt;
    }

    public String getDataTitle() {
        return dataTitle;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public void setDataPrompt(String dataPrompt) {
        this.dataPrompt = dataPrompt;
    }

    public void setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
    }
}
