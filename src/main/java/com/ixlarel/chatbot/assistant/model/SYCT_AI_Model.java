/*
 * A Serializable record of one AI model entry: numeric id, name, description, icon text, alias, an
 * int key, an int position and a premium flag. The constructor sets every field, and the setters
 * can change each one later without any checks.
 */
package com.ixlarel.chatbot.assistant.model;

import java.io.Serializable;

/**
 * The fields have package access, so other classes in this package can read or write them
 * directly, bypassing the getters and setters.
 */
public class SYCT_AI_Model implements Serializable {

    int modelId;
    String modelName;
    String modelDescription;
    String modelIcon;
    String modelAlias;
    /**
     * Stored and returned as given; nothing here ties it to modelId or modelPosition.
     */
    int modelKey;
    int modelPosition;
    boolean modelPremium;

    /**
     * Arguments are taken in the same order as the field declarations; null strings are stored as
     * passed.
     */
    public SYCT_AI_Model(int modelId, String modelName, String modelDescription, String modelIcon, String modelAlias, int modelKey, int modelPosition, boolean modelPremium) {
        this.modelId = modelId;
        this.modelName = modelName;
        this.modelDescription = modelDescription;
        this.modelIcon = modelIcon;
        this.modelAlias = modelAlias;
        this.modelKey = modelKey;
        this.modelPosition = modelPosition;
        this.modelPremium = modelPremium;
    }

    public String getModelAlias() {
        return modelAlias;
    }

    public String getModelDescription() {
        return modelDescription;
    }

    public String getModelIcon() {
        return modelIcon;
    }

    public int getModelId() {
        return modelId;
    }

    public int getModelKey() {
        return modelKey;
    }

    public String getModelName() {
        return modelName;
    }

    public int getModelPosition() {
        return modelPosition;
    }

    /**
     * The boolean getter uses the is- prefix, so serializers that follow bean naming treat this as
     * a property named modelPremium.
     */
    public boolean isModelPremium() {
        return modelPremium;
    }

    public void setModelAlias(String modelAlias) {
        this.modelAlias = modelAlias;
    }

    public void setModelDescription(String modelDescription) {
        this.modelDescription = modelDescription;
    }

    public void setModelIcon(String modelIcon) {
        this.modelIcon = modelIcon;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setModelKey(int modelKey) {
        this.modelKey = modelKey;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelPosition(int modelPosition) {
        this.modelPosition = modelPosition;
    }

    public void setModelPremium(boolean modelPremium) {
        this.modelPremium = modelPremium;
    }
}
