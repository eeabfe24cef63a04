/*
 * Callback that receives an int rating through onReview.
 */
package com.selvedex.fivestar;

public interface ReviewListener {
    void onReview(int rating);
}
