/*
 * The top level of a three-level tree: a main category holds SYCT_SubCatagoryModel items, and each
 * of those holds SYCT_DataModel items. All three classes are Serializable, so writing out one main
 * category writes out its whole subtree.
 */
package com.ixlarel.chatbot.assistant.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SYCT_MainCatagoryModel  implements Serializable {

    int main_category_id;
    String main_category_name;
    String main_category_icon;
    /**
     * Kept by reference and may be null, since neither the constructor nor the setter checks it.
     */
    ArrayList<SYCT_SubCatagoryModel> subCategoryList;



    /**
     * The list argument is stored as is, not copied; a caller that keeps it and edits it later
     * also changes this category.
     */
    public SYCT_MainCatagoryModel(int main_category_id, String main_category_name, String main_category_icon, ArrayList<SYCT_SubCatagoryModel> subCategoryList) {
        this.main_category_id = main_category_id;
        this.main_category_name = main_category_name;
        this.main_category_icon = main_category_icon;
        this.subCategoryList = subCategoryList;
    }

    public String getMain_category_icon() {
        return main_category_icon;
    }

    public int getMain_category_id() {
        return main_category_id;
    }

    public String getMain_category_name() {
        return main_category_name;
    }

    /**
     * Returns the internal list itself, so adding or removing sub-categories through it changes
     * this model directly.
     */
    public ArrayList<SYCT_SubCatagoryModel> getSubCategoryList() {
        return subCategoryList;
    }

    public void setMain_category_icon(String main_category_icon) {
        this.main_category_icon = main_category_icon;
    }

    public void setMain_category_id(int main_category_id) {
        this.main_category_id = main_category_id;
    }

    public void setMain_category_name(String main_category_name) {
        this.main_category_name = main_category_name;
    }

    public void setSubCategoryList(ArrayList<SYCT_SubCatagoryModel> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }
}
