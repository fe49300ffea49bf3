// An album of the old card replies: its id, the episode id and episode (mT) it points at, title,
// cover, episode count and content type.
package hessian;

import java.io.Serializable;

public class _A implements Serializable {

    public String _id;
    public String tv_id;
    public _T mT;
    public String _t;
    public String load_img;
    public int _pc;
    public String ctype;
}
