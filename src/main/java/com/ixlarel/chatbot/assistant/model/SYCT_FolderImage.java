/*
 * Pairs a folder name with a list of SYCT_Images, and is Serializable. Serializing it also
 * serializes every element of the list.
 */
package com.ixlarel.chatbot.assistant.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SYCT_FolderImage implements Serializable {
    String str_folder;
    ArrayList<SYCT_Images> al_imagePath;

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it also
     * show up here.
     */
    public SYCT_FolderImage(String str_folder, ArrayList<SYCT_Images> al_imagePath) {
        this.str_folder = str_folder;
        this.al_imagePath = al_imagePath;
    }

    /**
     * Returns the same list object that is held internally, so changing it changes this model.
     */
    public ArrayList<SYCT_Images> getAl_imagePath() {
        return al_imagePath;
    }

    public String getStr_folder() {
        return str_folder;
    }

    public void setAl_imagePath(ArrayList<SYCT_Images> al_imagePath) {
        this.al_imagePath = al_imagePath;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }
}
