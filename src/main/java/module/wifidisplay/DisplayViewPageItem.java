package module.wifidisplay;

/**
 * One page of the wireless-display guide pager: the picture it shows (bound to the page's image
 * view through WifiDisplaySetViewModel.setActualImageUri).
 */
public class DisplayViewPageItem {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
