/*
 * Holds a type, an int pic, a name and an active flag; the boolean argument is boxed, so isActive
 * starts non-null.
 */
package module.web.model;

public class SystempopInfo {

    public String type;
    public int  pic;
    public String name;
    public Boolean isActive;
    public SystempopInfo(String type,int pic,String name,boolean isActive){
        this.type = type;
        this.pic = pic;
        this.name = name;
        this.isActive = isActive;
    }

}
