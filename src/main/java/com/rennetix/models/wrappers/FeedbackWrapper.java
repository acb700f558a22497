/*
 * Feedback body for sendFeedback: a choice id sent as choice_id, plus a free-text message.
 */
package com.rennetix.models.wrappers;

import com.google.gson.annotations.SerializedName;

public class FeedbackWrapper {
    @SerializedName("choice_id")
    private int choiceId;
    private String message;

    public int getChoiceId() {
        return choiceId;
    }

    public void setChoiceId(int choiceId) {
        // -1 is stored as 0. Gson deserialization writes the field directly and skips this
        // mapping.
        this.choiceId = choiceId == -1 ? 0 : choiceId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
