// An episode entry of an old card ("data" and "current_album_B" of a card's id list).
package hessian;

import java.io.Serializable;

public class _B implements Serializable {
}
