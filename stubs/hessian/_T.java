// Replacement for the player library's hessian._T (the library is not available): an episode of an
// album of the old card replies, by its id.
package hessian;

import java.io.Serializable;

public class _T implements Serializable {

    public String _id;
}
