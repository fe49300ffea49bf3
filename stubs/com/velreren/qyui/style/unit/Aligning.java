// Replacement for the base library's com.velreren.qyui.style.unit.Aligning (the library is not
// available): the alignments a style sheet names.
package com.velreren.qyui.style.unit;

public enum Aligning {
    CENTER, LEFT, RIGHT, TOP, BOTTOM
}
