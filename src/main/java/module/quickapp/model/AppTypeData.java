package module.quickapp.model;

/**
 * One category tab of the quick-app list: its name and whether it is the selected tab. The
 * adapter reads the fields directly and flips the selection through setSelect.
 */
public class AppTypeData {

    public String name;
    public boolean isSelect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
