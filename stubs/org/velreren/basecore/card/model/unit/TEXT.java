// Replacement for the base library's org.velreren.basecore.card.model.unit.TEXT (the library is not
// available): a text line of a card item.
package org.velreren.basecore.card.model.unit;

import java.io.Serializable;

public class TEXT implements Serializable {

    public String text;
}
