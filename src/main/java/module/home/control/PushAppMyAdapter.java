/*
 * Backs a RecyclerView listing the user's own apps as a header row, one row per app and a trailing
 * row, with drag-to-reorder and tap-to-remove while editing. Two lists are kept: oldAppData is the
 * last saved snapshot and myAppData is the working copy that drags, removals and updateData
 * change. updateEditView saves the working copy through ConfigPushAppManager and makes it the new
 * snapshot, while resetMyAppData copies the snapshot back. Because of the header row, each app
 * row's adapter position is its list index plus one.
 */
package module.home.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import common.manager.ConfigPushAppManager;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.home.activity.AllAppActivity;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import tv.landerel.androidphone.R;

/**
 * Drags reach onItemMoved through the RecyclerItemTouchHelperCallback built in the constructor.
 */
public class PushAppMyAdapter extends RecyclerView.Adapter<MyViewHolder> implements OnItemMovedListener {

    private Context context;
    private AllAppActivity activity;
    /**
     * Two separate ArrayLists, so clearing or reordering the working copy never touches the
     * snapshot or the caller's list.
     */
    private volatile List<PushAppInfo.AppItemInfo> oldAppData, myAppData;
    private ItemTouchHelper itemTouchHelper;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    /**
     * Null until the header row has been bound; setMyAppNum and the remove click both write to it.
     */
    private TextView tvNum;
    /**
     * Time of the last click accepted by isFastClick.
     */
    private long lastClickTime;
    private int cellLength;
    /**
     * Header row, app row and trailing row, in that order of position.
     */
    public static final int TYPE_ONE = 0, TYPE_TWO = 1, TYPE_THREE = 2;

    public PushAppMyAdapter(Context context, List<PushAppInfo.AppItemInfo> data,
                            RecyclerView recyclerView, ScrollableLayout scrollView) {
        this.context = context;
        // The context must be an AllAppActivity, or this cast throws ClassCastException.
        activity = (AllAppActivity) context;
        oldAppData = new ArrayList<>();
        myAppData = new ArrayList<>();
        oldAppData.addAll(data);
        myAppData.addAll(data);
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
        // Icon width and height in pixels for 45dp, passed when loading each logo.
        cellLength = Utils.dip2px(45.0F);

        //设置拖拽监听器
        itemTouchHelper = new ItemTouchHelper(new RecyclerItemTouchHelperCallback(scrollView, this));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    //组件是否有修改
    public boolean isMyAppChanged() {
        // List.equals compares element by element in order, so a reorder alone counts as a change.
        return !myAppData.equals(oldAppData);
    }

    //判断显示哪个条目
    @Override
    public int getItemViewType(int position) {
        // Example with three apps: the count is 5, position 0 is the header, 1 to 3 are apps and 4
        // is the trailing row.
        if (position == 0) {
            return TYPE_ONE;
        } else if (position > 0 && position < myAppData.size() + 1) {
            return TYPE_TWO;
        } else {
            return TYPE_THREE;
        }
    }

    //更新我的应用列表数据
    public void updateData(List<PushAppInfo.AppItemInfo> data) {
        myAppData.clear();
        myAppData.addAll(data);
        notifyData();
    }

    //设置我的应用数量
    public void setMyAppNum() {
        tvNum.setText(myAppData.size() + "/");
    }

    //获取总数
    @Override
    public int getItemCount() {
        // Two extra rows: the header and the trailing row.
        return myAppData.size() + 2;
    }

    //创建视图组
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_ONE) {
            view = inflater.inflate(R.layout.view_item_app_01, parent, false);
        } else if (viewType == TYPE_TWO) {
            view = inflater.inflate(R.layout.view_item_app_02, parent, false);
        } else {
            view = inflater.inflate(R.layout.view_item_app_03, parent, false);
        }

        MyViewHolder viewHolder = new MyViewHolder(view);
        // The type is stored on the holder so binding can branch on it without recomputing it from
        // the position.
        viewHolder.setType(viewType);
        return viewHolder;
    }

    //绑定视图组
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        onBindView(holder, position);
        onBindAction(holder, position);
    }

    private void onBindView(MyViewHolder holder, int position) {
        int type = holder.getType();
        if (type == TYPE_THREE) {
            return;
        }

        if (type == TYPE_ONE) {
            // The header view is kept so the count can be refreshed later without a full rebind.
            tvNum = (TextView) holder.getView(R.id.tvNum);
            holder.setText(R.id.tvNum, myAppData.size() + "/");
            return;
        }

        if (type == TYPE_TWO) {
            // Position minus one gives the list index, skipping the header.
            PushAppInfo.AppItemInfo data = myAppData.get(position - 1);
            holder.setImageURI(R.id.ivLogo, data.extra.icon, cellLength, cellLength);
            holder.setText(R.id.tvName, data.extra.name);
            holder.setImageResource(R.id.ivEdit, R.drawable.minus_gray);

            // The edit flag is static on the activity, so every row follows the same shared mode.
            if (AllAppActivity.isEditing) {
                holder.itemView.setBackgroundDrawable(StringUtil.getDrawable(R.drawable.edit_app_selector));
                holder.setVisible(R.id.ivEdit);
            } else {
                holder.itemView.setBackgroundDrawable(StringUtil.getDrawable(R.drawable.unedit_app_selector));
                holder.setInvisible(R.id.ivEdit);
            }
        }
    }

    //重置我的应用数据数据
    public void resetMyAppData() {
        // The activity is only told when the working copy differs from the snapshot.
        if (isMyAppChanged()) {
            myAppData.clear();
            myAppData.addAll(oldAppData);
            activity.setMyAppData(myAppData);
        }
    }

    //更改编辑界面视图及数据
    public void updateEditView() {
        // The list is saved and made the new baseline only when it changed; the activity gets the
        // list either way.
        if(isMyAppChanged()){
            ConfigPushAppManager.getInstance().setShowAppList(myAppData);
            oldAppData.clear();
            oldAppData.addAll(myAppData);
        }
        activity.setMyAppData(myAppData);
    }

    //绑定监听器
    private void onBindAction(MyViewHolder holder, int position) {
        if (holder.getType() == TYPE_TWO) {
            //设置长按监听器
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press starts the drag at once and switches the activity into edit
                    // mode.
                    itemTouchHelper.startDrag(holder);     //开始拖拽
                    activity.updateEditView(true);     //进入编辑状态
                    return true;
                }
            });

            //设置单击监听器
            holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastClick()) return;     //防抖动
                    // The current adapter position minus the header gives the list index.
                    int index = holder.getAdapterPosition() - 1;
                    // The position is read from the holder at click time and the list may have shrunk
                    // since, so the index is checked against the current size.
                    if (index < 0 || myAppData.size() <= index) return;     //超出范围

                    PushAppInfo.AppItemInfo data = myAppData.get(index);
                    if (AllAppActivity.isEditing) {
                        // While the activity's isLessThan5 check holds, a toast is shown and
                        // nothing is removed.
                        if (activity.isLessThan5()) {
                            Utils.showDefaultToast(StringUtil.getString(R.string.at_least_five));
                            return;
                        }

                        activity.removeFromMyApp(data);     //移除我的应用
                        // The count is refreshed right after the activity performs the removal.
                        tvNum.setText(myAppData.size() + "/");     //更新已选数量

                        //PingBack：移除应用
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("allapp_app", new BehaviorPingBackInfo().setS2_1(data.code).setApp_manage("delete"));
                    } else {
                        //一般点击
                        PushAppOnClickListener.jumpPage(context, data);
                    }
                }
            });
        }
    }

    //判断快速点击
    public synchronized boolean isFastClick() {
        // Only accepted clicks move lastClickTime. Example: clicks at 1000 ms and 1300 ms, the
        // second is rejected; a click at 1600 ms is 600 ms after the last accepted one and passes.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) return true;
        lastClickTime = time;
        return false;
    }

    //拖拽事件
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Adapter positions become list indices. Example: moving from 2 to 4 removes index 1 and
        // inserts it at index 3.
        PushAppInfo.AppItemInfo itemRemove = myAppData.get(fromPosition - 1);
        myAppData.remove(fromPosition - 1);
        myAppData.add(toPosition - 1, itemRemove);
        // A move notification rather than a full refresh keeps the dragged row's animation.
        notifyItemMoved(fromPosition, toPosition);
    }

    //更新数据，列表计算布局或滚动时延后重试
    public void notifyData() {
        if (recyclerView == null) return;
        // RecyclerView throws IllegalStateException if notified while computing layout, so the
        // call is retried every 60 ms until the list is idle.
        if (recyclerView.isComputingLayout() || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyData();
                }
            }, 60);
        } else {
            notifyDataSetChanged();
        }
    }
}
