// The album being played, as an old card's id list carries it ("current_album").
package hessian;

import java.io.Serializable;

public class CURRENT_ALBUM implements Serializable {
}
