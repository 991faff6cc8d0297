/*
 * One stored question and answer, plus a long date, an int save value, a keyId and a whichGPT
 * label. The two constructors differ only in whether id is supplied. It is not Serializable.
 */
package com.ixlarel.chatbot.assistant.model;

public class SYCT_HistoryModel {

    String question;
    String answer;
    /**
     * Kept as a long with no unit or range enforced here.
     */
    long date;
    /**
     * An int with no range check; this class gives it no meaning beyond storing it.
     */
    int save;
    String id;
    String keyId;
    String whichGPT;

    /**
     * Leaves id null until setId is called, which suits records that do not have an id yet.
     */
    public SYCT_HistoryModel(String question, String answer, long date, int save, String keyId, String whichGPT) {
        this.question = question;
        this.answer = answer;
        this.date = date;
        this.save = save;
        this.keyId = keyId;
        this.whichGPT = whichGPT;
    }

    /**
     * Note that id comes first here, ahead of question. Swapping the two String arguments by
     * mistake would still compile, because both are Strings.
     */
    public SYCT_HistoryModel(String id, String question, String answer, long date, int save, String keyId, String whichGPT) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.date = date;
        this.save = save;
        this.keyId = keyId;
        this.whichGPT = whichGPT;
    }

    public String getAnswer() {
        return answer;
    }

    public long getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getQuestion() {
        return question;
    }

    public int getSave() {
        return save;
    }

    public String getWhichGPT() {
        return whichGPT;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public void setWhichGPT(String whichGPT) {
        this.whichGPT = whichGPT;
    }
}
