/*
 * Callback that receives an int rating through onNegativeReview.
 */
package com.selvedex.fivestar;

public interface NegativeReviewListener {
    void onNegativeReview(int rating);
}
