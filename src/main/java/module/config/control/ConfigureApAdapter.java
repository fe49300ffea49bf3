/*
 * Shows a list of Wi-Fi access points, one row per entry, with the SSID in a single text view. The
 * caller supplies the list through updateInstallAppInfos, which only swaps the held reference and
 * does not notify observers. getView then reads that same list by position.
 */
package module.config.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import module.config.model.AccessPoint;

import tv.landerel.androidphone.R;

public class ConfigureApAdapter extends BaseAdapter {

    private List<AccessPoint> accessPoints;
    private final LayoutInflater mInflater;

    public ConfigureApAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A list that was never set counts as zero rows, so the adapter can be attached before any
        // data arrives.
        return accessPoints == null ? 0 : accessPoints.size();
    }

    @Override
    public Object getItem(int position) {
        return accessPoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row position, so ids are not stable when the list changes.
        return position;
    }

    public List<AccessPoint> getInstallAppInfos() {
        return accessPoints;
    }

    public void updateInstallAppInfos(List<AccessPoint> accessPoints) {
        this.accessPoints = accessPoints;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated once and its holder stored in the tag. A recycled row reuses the
        // cached TextView and skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_item_three_landerel, null);
            viewHolder.tvApName = (TextView) convertView.findViewById(R.id.tvApName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (accessPoints != null && accessPoints.size() > 0) {
            AccessPoint accessPoint = accessPoints.get(position);
            // Concatenating with "" turns a null ssid into the text "null" instead of passing null
            // to setText.
            viewHolder.tvApName.setText(accessPoint.ssid + "");
        }
        return convertView;
    }

    public class ViewHolder {

        TextView tvApName;

    }
}
