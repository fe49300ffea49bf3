// Replacement for the base library's com.velreren.qyui.style.unit.Line (the library is not
// available): the border line styles a style sheet names.
package com.velreren.qyui.style.unit;

public enum Line {
    SOLID, DASHED, DOTTED, UNKNOWN
}
