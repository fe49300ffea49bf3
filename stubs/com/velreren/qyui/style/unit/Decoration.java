// Replacement for the base library's com.velreren.qyui.style.unit.Decoration (the library is not
// available): the text decorations a style sheet names.
package com.velreren.qyui.style.unit;

public enum Decoration {
    NONE, UNDERLINE, OVERLINE, THROUGHLINE
}
