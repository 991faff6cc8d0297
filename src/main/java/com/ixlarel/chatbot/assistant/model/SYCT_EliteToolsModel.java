/*
 * A plain holder for a tool card: a title, a description and two int values, image_id and
 * gradient. It is not Serializable.
 */
package com.ixlarel.chatbot.assistant.model;

public class SYCT_EliteToolsModel {
    String Title;
    String Description;
    int image_id;
    /**
     * gradient has a getter but no setter, so it can only be set through the constructor.
     */
    int gradient;

    /**
     * The first two parameters are written to the capitalised Title and Description fields; there
     * are no checks on any value.
     */
    public SYCT_EliteToolsModel(String title, String description, int image_id, int gradient) {
        Title = title;
        Description = description;
        this.image_id = image_id;
        this.gradient = gradient;
    }

    public String getDescription() {
        return Description;
    }

    public int getGradient() {
        return gradient;
    }

    public int getImage_id() {
        return image_id;
    }

    public String getTitle() {
        return Title;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
