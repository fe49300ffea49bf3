// An episode of an album of the old card replies, by its id.
package hessian;

import java.io.Serializable;

public class _T implements Serializable {

    public String _id;
}
