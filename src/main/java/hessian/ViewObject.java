// An old-style card reply: its id lists (one map per list, the ids under "idlist"), the albums by
// id, the ads by id, and the event id of the lists.
package hessian;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ViewObject implements Serializable {

    public List<Map<String, Object>> albumIdList;
    public Map<String, Object> albumArray;
    public Map<String, Object> adArray;
    public String event_id;
}
