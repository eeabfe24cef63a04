package com.selvedex.fivestar;

public class FiveStarsDialog {

    public interface OnEventListener {
        void click();
    }
}
