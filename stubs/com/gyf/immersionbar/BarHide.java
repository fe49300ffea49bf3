// Small replacement for the status-bar library: which system bars to hide.
package com.gyf.immersionbar;

public enum BarHide {
    FLAG_SHOW_BAR,
    FLAG_HIDE_BAR
}
