/*
 * The middle level of the category tree. Each sub-category carries an id, a name, a description,
 * icon text and a list of SYCT_DataModel entries. It is Serializable, and a list of these is held
 * by SYCT_MainCatagoryModel.
 */
package com.ixlarel.chatbot.assistant.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SYCT_SubCatagoryModel implements Serializable {

    int subCategoryId;
    String subCategoryName;
    String subCategoryDescription;
    String subCategoryIcon;
    /**
     * Held by reference and possibly null, because neither the constructor nor setDataList checks
     * it; code that walks the tree should allow for a null list.
     */
    ArrayList<SYCT_DataModel> dataList;


    /**
     * Stores the list without copying it, so the caller and this object share the same list.
     */
    public SYCT_SubCatagoryModel(int subCategoryId, String subCategoryName, String subCategoryDescription, String subCategoryIcon, ArrayList<SYCT_DataModel> dataList) {
        this.subCategoryId = subCategoryId;
        this.subCategoryName = subCategoryName;
        this.subCategoryDescription = subCategoryDescription;
        this.subCategoryIcon = subCategoryIcon;
        this.dataList = dataList;
    }

    /**
     * Returns the live list, so edits made through it change this sub-category.
     */
    public ArrayList<SYCT_DataModel> getDataList() {
        return dataList;
    }

    public String getSubCategoryDescription() {
        return subCategoryDescription;
    }

    public String getSubCategoryIcon() {
        return subCategoryIcon;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setDataList(ArrayList<SYCT_DataModel> dataList) {
        this.dataList = dataList;
    }

    public void setSubCategoryDescription(String subCategoryDescription) {
        this.subCategoryDescription = subCategoryDescription;
    }

    public void setSubCategoryIcon(String subCategoryIcon) {
        this.subCategoryIcon = subCategoryIcon;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }
}
