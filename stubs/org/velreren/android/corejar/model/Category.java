// Replacement for the base library's org.velreren.android.corejar.model.Category (the library is
// not available): a category page of the old card pages and the page it is on.
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class Category implements Serializable {

    public String mPageNo;
}
