/*
 * A review record with an int picture value, a name, an int rating and review text. It is not
 * Serializable, unlike the category models.
 */
package com.ixlarel.chatbot.assistant.model;

public class SYCT_ReviewModel {

    int Profilepic;
    String profileName;
    /**
     * Stored as given; no range is enforced either here or in setRating.
     */
    int rating;
    String reviewText;

    /**
     * The profilepic parameter lands in the capitalised Profilepic field; getProfilepic and
     * setProfilepic use that same field.
     */
    public SYCT_ReviewModel(int profilepic, String profileName, int rating, String reviewText) {
        this.Profilepic = profilepic;
        this.profileName = profileName;
        this.rating = rating;
        this.reviewText = reviewText;
    }

    public String getProfileName() {
        return profileName;
    }

    public int getProfilepic() {
        return Profilepic;
    }

    public int getRating() {
        return rating;
    }

    public String getReviewText() {
        return reviewText;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setProfilepic(int profilepic) {
        Profilepic = profilepic;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }
}
