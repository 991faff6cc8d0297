/*
 * A language entry with code, name, title and a boolean flag. Its fields are public as well as
 * having getters and setters, so direct access and accessor calls read and write the same values.
 */
package com.ixlarel.chatbot.assistant.model;

public class SYCT_LanguageModel {

    public String Code;
    public String Name;
    public String Title;
    /**
     * Public, so any class can flip it without calling setTrue.
     */
    public boolean isTrue;

    public SYCT_LanguageModel(String code, String name, String title, boolean isTrue) {
        Code = code;
        Name = name;
        Title = title;
        this.isTrue = isTrue;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * Shares its name with the public field; the method call and the field access return the same
     * value.
     */
    public boolean isTrue() {
        return isTrue;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Named setTrue to pair with the isTrue getter, but it stores whatever boolean is passed,
     * including false.
     */
    public void setTrue(boolean aTrue) {
        isTrue = aTrue;
    }
}
