// Replacement for the base library's com.velreren.qyui.style.css.ICss (the library is not
// available): a style that knows the CSS name it stands under.
package com.velreren.qyui.style.css;

public interface ICss {

    String getCssName();
}
