package com.dratenia.hljcommonlibrary.models.merchant;

import com.google.gson.annotations.SerializedName;

/**
 * The summary of a merchant's reviews.
 */
public class CommentStatistics {

    @SerializedName("score")
    private double score;

    public double getScore() {
        return score;
    }
}
