/*
 * Backs an ExpandableListView of HelpItemInfo groups, each shown with a 1-based number and its
 * catalog text, and with child rows showing each data entry's subtitle. extendList records which
 * group is toggling and in which direction. getGroupView then plays the arrow rotation for that
 * group only, and shows static arrows for the others based on their expanded state.
 */
package module.setting.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import module.setting.model.HelpItemInfo;

import tv.landerel.androidphone.R;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private List<HelpItemInfo> helpItemInfos;
    private Context context;

    public MyExpandableListAdapter(Context context, List<HelpItemInfo> helpItemInfos) {
        this.mInflater = LayoutInflater.from(context);
        this.helpItemInfos = helpItemInfos;
        this.context = context;
    }

    /**
     * -1 matches no group, because group positions start at 0. flag true plays rotate_down and
     * false plays rotate_up.
     */
    private int currentPosition = -1;
    private boolean flag;

    @Override
    public int getChildrenCount(int groupPosition) {
        if (helpItemInfos == null) {
            return 0;
        }
        if (helpItemInfos.get(groupPosition) == null) {
            return 0;
        }
        if (helpItemInfos.get(groupPosition).data == null) {
            return 0;
        }
        return helpItemInfos.get(groupPosition).data.size();
    }

    @Override
    public int getGroupCount() {
        if (helpItemInfos == null) {
            return 0;
        }
        return helpItemInfos.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return helpItemInfos.get(groupPosition).data.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return helpItemInfos.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Must be called before the list redraws the group. The values are never reset, so that group
     * replays its animation on each later getGroupView until the next call.
     */
    public void extendList(boolean flag, int currentPosition) {
        this.flag = flag;
        this.currentPosition = currentPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Inflates a new view on every call instead of reusing convertView. With a null root, no
        // parent layout params are applied.
        convertView = mInflater.inflate(R.layout.expandable_child_item, null);
        TextView tv = convertView.findViewById(R.id.childtext);
        tv.setText(helpItemInfos.get(groupPosition).data.get(childPosition).subtitle);
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.expandable_group_item, null);
        //获取父节点上的显示的图片
        ImageView imageView = convertView.findViewById(R.id.ivArrow);
        //当前操作的位置播放旋转动画，否则按展开状态显示箭头
        if (groupPosition == currentPosition) {
            // Both directions set ic_arrow_down before starting the rotation, so the animation
            // alone decides how the arrow looks.
            if (flag) {
                imageView.setImageResource(R.drawable.ic_arrow_down);
                rotateDown(imageView);
            } else {
                imageView.setImageResource(R.drawable.ic_arrow_down);
                rotateUp(imageView);
            }
        } else {
            if (isExpanded) {
                imageView.setImageResource(R.drawable.ic_arrow_top);
            } else {
                imageView.setImageResource(R.drawable.ic_arrow_down);
            }

        }
        TextView te_title = convertView.findViewById(2131299305);
        te_title.setText(helpItemInfos.get(groupPosition).catalog);
        TextView textOrder = convertView.findViewById(R.id.tvOrder);
        // Positions are 0-based, so group 0 shows "1".
        textOrder.setText((groupPosition + 1) + "");
        return convertView;
    }

    public void rotateDown(ImageView imageView) {
        // Loads the animation from resources on each call, using the stored context.
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_down));
    }

    public void rotateUp(ImageView imageView) {
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_up));
    }
}
