/*
 * Drives the app-management list. One adapter shows a count header, the user's chosen apps, a
 * section title and the full app catalog, and lets the user add, remove and drag apps while in
 * edit mode. The constructor copies the chosen and full lists and keeps a snapshot of the chosen
 * list in oldShowList. Edits change only showAppList until one of two things happens. A finishing
 * tap on the edit button saves the list through ConfigAppListManager and refreshes the snapshot,
 * or cancelEdit restores the list from the snapshot. Rows bound later read the isEdit flag, while
 * startEditMode patches rows already on screen. The click handlers refuse a removal at 5 or fewer
 * chosen apps and an addition at 14 or more.
 */
package module.home.control;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.manager.ConfigAppListManager;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.home.model.RecommendAppInfo.AppDetailInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import tv.landerel.androidphone.R;

public class PushAppEditAdapter extends RecyclerView.Adapter<MyViewHolder> implements OnItemMovedListener, View.OnClickListener {
    /**
     * Row kinds follow the adapter position. Position 0 is the header, 1..n are the n chosen apps,
     * n+1 is the all-apps title, and every later position is a catalog app.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_FOUR = 3;

    private Context context;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    /**
     * The three lists are the adapter's own copies, so edits never touch the lists passed in.
     */
    private volatile List<AppDetailInfo> showAppList;
    private volatile List<AppDetailInfo> allAppList;
    private volatile List<AppDetailInfo> oldShowList;
    private TextView tvEdit;
    private TextView tvCancel;
    private ImageView ivBack;
    private ItemTouchHelper itemTouchHelper;
    private boolean isEdit = false;
    private int picHeight;
    private int picWidth;
    private int labelWidth;
    private int labelHeight;
    private TextView tvNum;
    /**
     * Time of the last accepted tap, shared by all rows through isFastClick.
     */
    private long lastClickTime;

    public PushAppEditAdapter(Context context, List<AppDetailInfo> showAppList, List<AppDetailInfo> allAppList, TextView tvEdit, RecyclerView recyclerView, ItemTouchHelper itemTouchHelper, TextView cancel, ImageView backImg){
        inflater = LayoutInflater.from(context);
        this.context = context;
        oldShowList = new ArrayList<>();
        this.showAppList = new ArrayList<>();
        this.allAppList = new ArrayList<>();
        oldShowList.addAll(showAppList);
        this.showAppList.addAll(showAppList);
        this.allAppList.addAll(allAppList);
        this.tvEdit = tvEdit;
        this.tvCancel = cancel;
        this.ivBack = backImg;
        this.recyclerView = recyclerView;
        this.itemTouchHelper = itemTouchHelper;
        // Icons are drawn as 45 dp squares and catalog labels as 27 by 15 dp. These sizes are
        // converted to pixels once here.
        picHeight = Utils.dip2px(45);
        picWidth = picHeight;
        labelWidth = Utils.dip2px(27);
        labelHeight = Utils.dip2px(15);
    }

    public boolean isChanged(){
        // List.equals compares element by element in order, so a drag that only reorders apps also
        // counts as a change.
        return !showAppList.equals(oldShowList);
    }

    public boolean isEditIng(){
        return isEdit;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 5 chosen and 20 catalog apps: position 0 is TYPE_ONE, 1 to 5 are TYPE_TWO,
        // 6 is TYPE_THREE and 7 to 26 are TYPE_FOUR.
        if(position == 0){
            return TYPE_ONE;
        }else if(position > 0 && position < showAppList.size() + 1){
            return TYPE_TWO;
        } else if (position == showAppList.size() + 1) {
            return TYPE_THREE;
        } else {
            return TYPE_FOUR;
        }
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the header and the all-apps title, so 5 chosen plus 20 catalog
        // apps gives 27.
        return showAppList.size() + allAppList.size() + 2;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType == TYPE_ONE){
            view = inflater.inflate(R.layout.view_item_app_01, parent, false);
        }else if(viewType == TYPE_TWO){
            view = inflater.inflate(R.layout.view_item_app_02, parent, false);
        } else if (viewType == TYPE_THREE) {
            view = inflater.inflate(R.layout.view_item_app_03, parent, false);
        } else {
            view = inflater.inflate(R.layout.view_item_app_04, parent, false);
        }

        MyViewHolder viewHolder = new MyViewHolder(view);
        // The view type is stored on the holder so both bind methods can branch on it without
        // recomputing it from the position.
        viewHolder.setType(viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        onBindView(holder, position);
        onBindAction(holder, position);
    }

    private void onBindView(MyViewHolder holder, int position) {
        int type = holder.getType();
        if (type == TYPE_ONE) {
            // The header's count view is kept in tvNum so click handlers can update the count
            // without rebinding the header.
            tvNum = (TextView) holder.getView(R.id.tvNum);
            // Shown as the current size over the fixed limit of 14.
            holder.setText(R.id.tvNum, showAppList.size() + "/14");
        } else if (type == TYPE_TWO) { //我的应用
            // One is subtracted for the header row.
            AppDetailInfo appInfo = showAppList.get(position - 1);
            holder.setImageURI(R.id.ivLogo, appInfo.recenticon, picWidth, picHeight);
            holder.setText(R.id.tvTitle, appInfo.name);
            holder.setImageResource(R.id.ivEdit, R.drawable.minus_gray);
            if (isEdit) {
                holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_app_selector));
                holder.setVisible(R.id.ivEdit);
            } else {
                holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.unedit_app_selector));
                holder.setInvisible(R.id.ivEdit);
            }
            holder.setInvisible(R.id.labelView);
        } else if (type == TYPE_THREE) {
            holder.setText(R.id.tvAllApp, context.getResources().getString(R.string.all_app));
        } else if (type == TYPE_FOUR) {
            // The catalog index is the position minus the chosen rows and the two fixed rows. With
            // 5 chosen apps, position 7 reads catalog index 0.
            AppDetailInfo appInfo = allAppList.get(position - showAppList.size() - 2);
            holder.setImageURI(R.id.ivLogo, appInfo.recenticon, picWidth, picHeight);
            holder.setText(R.id.tvTitle, appInfo.name);
            // A catalog app already in the chosen list shows a minus badge, otherwise a plus.
            // indexOf relies on the elements' equals.
            if (showAppList.indexOf(appInfo) >= 0) {
                holder.setImageResource(R.id.ivEdit, R.drawable.minus_gray);
            } else {
                holder.setImageResource(R.id.ivEdit, R.drawable.add_green);
            }

            if (isEdit) {
                holder.itemView.setBackgroundResource(R.drawable.edit_app_selector);
                holder.setVisible(R.id.ivEdit);
                holder.setInvisible(R.id.labelView);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.unedit_app_selector);
                holder.setInvisible(R.id.ivEdit);
                // The label overlay appears only outside edit mode, and only when both its name
                // and its image path are present.
                if (Utils.isEmptyOrNull(appInfo.allLabelName) || Utils.isEmptyOrNull(appInfo.allLabelPath)) {
                    holder.setInvisible(R.id.labelView);
                } else {
                    holder.setVisible(R.id.labelView);
                    holder.setImageURI(R.id.ivLabel, appInfo.allLabelPath, labelWidth, labelHeight);
                    holder.setText(R.id.tvLabel, appInfo.allLabelName);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                cancelEdit();
                break;

            case R.id.tvEdit:
                // updateViewState does not change isEdit, so the check below still sees the state
                // from before this tap. True means the tap finishes editing, and false means it
                // starts editing.
                updateViewState(!isEdit);
                if (isEdit) { //点击的是完成
                    startEditMode(recyclerView, false);
                    recyclerView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    // Saving happens only on an actual change. The snapshot is then refreshed so a
                    // later cancel restores this saved order.
                    if (isChanged()) {
                        ConfigAppListManager.getInstance().setShowAppList(showAppList);
                        oldShowList.clear();
                        oldShowList.addAll(showAppList);
                    }
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("allapp_complete");
                } else { //点击的是管理
                    startEditMode(recyclerView, true);
                    recyclerView.setBackgroundColor(context.getResources().getColor(R.color.c_eeeeee));
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("allapp_manage");
                }
                // A full rebind is needed because off-screen rows and the header read isEdit only
                // when they are bound.
                notifyDataSetChanged();
                break;
						
			default:
				break;
        }
    }

    public void cancelEdit() {
        // Restores the chosen list from the snapshot, undoing every add, removal and move made
        // since the last save.
        if (isChanged() && showAppList != null) {
            showAppList.clear();
            showAppList.addAll(oldShowList);
        }
        updateViewState(false);
        startEditMode(recyclerView, false);
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.white));
        notifyDataSetChanged();
        isEdit = false;
    }

    private void updateViewState(boolean editing) {
        if(tvEdit != null) {
            // Edit mode shows the finish text, a visible cancel button and a hidden back arrow,
            // and the other mode reverses all three. The cancel and back toggles are skipped
            // unless both views exist.
            tvEdit.setText(context.getResources().getString(editing ? R.string.verify_complete_text : R.string.manager));
        }
        if (tvCancel != null && ivBack != null) {
            tvCancel.setVisibility(editing ? View.VISIBLE : View.GONE);
            ivBack.setVisibility(editing ? View.GONE : View.VISIBLE);
        }
    }

    private void onBindAction(final MyViewHolder holder, final int position) {
        int type = holder.getType();
        if(type == TYPE_TWO){ //我的应用
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press on a chosen app starts a drag through the ItemTouchHelper and
                    // also switches to edit mode. The resulting moves arrive in onItemMoved.
                    itemTouchHelper.startDrag(holder);
                    startEditMode(recyclerView, true);
                    updateViewState(true);
                    recyclerView.setBackgroundColor(context.getResources().getColor(R.color.c_eeeeee));
                    return true;
                }
            });

            holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isFastClick()){
                        return;
                    }
                    // The current adapter position is used, since a drag moves rows without a
                    // rebind. The bounds check drops a tap that no longer matches a row in my list.
                    int curPos = holder.getAdapterPosition();
                    int tmpPos = curPos - 1;
                    if (tmpPos >= 0 && showAppList.size() > tmpPos) {
                        // In edit mode a tap removes the app unless 5 or fewer remain. Outside
                        // edit mode it opens the app through PushAppOnClickListener.
                        AppDetailInfo appInfo = showAppList.get(curPos - 1);
                        if (isEdit) {
                            if (showAppList.size() <= 5) {
                                Utils.showDefaultToast(context.getResources().getString(R.string.at_least_five));
                            } else {
                                removeItemFromMy(curPos);
                                // The header is not rebound on removal, so its count text is set
                                // directly.
                                tvNum.setText(showAppList.size() + "/14");
                                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("allapp_app", new BehaviorPingBackInfo().setS2_1(appInfo.keyword).setApp_manage("delete"));
                            }
                        } else {
                            PushAppOnClickListener.jumpPage(context, appInfo);
                        }
                    }
                }
            });
        }
        else if(type == TYPE_FOUR){
            // A long press on a catalog app only enters edit mode. Catalog rows start no drag.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startEditMode(recyclerView, true);
                    updateViewState(true);
                    recyclerView.setBackgroundColor(context.getResources().getColor(R.color.c_eeeeee));
                    return true;
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isFastClick())
                        return;

                    // The catalog index uses the position captured at bind time together with the
                    // current chosen count. This is why each add or removal below also notifies a
                    // range change, so later rows are bound again.
                    int itemIndex = position - showAppList.size() - 2;
                    final AppDetailInfo appInfo = allAppList.get(itemIndex);
                    if (isEdit) {
                        // A catalog app whose show field is 0 can be neither added nor removed;
                        // only a toast appears.
                        if (appInfo.show == 0) {
                            Utils.showDefaultToast(context.getResources().getString(R.string.the_app_offline));
                        } else {
                            // indexOf tells whether the app is already chosen. If it is, the tap
                            // removes it, refused at 5 or fewer. If not, the tap appends it,
                            // refused at 14 or more. Both refusals return before the count text
                            // and the pingback.
                            int index = showAppList.indexOf(appInfo);
                            String appManager;
                            if (index >= 0) {
                                if(showAppList.size() <= 5){
                                    Utils.showDefaultToast(context.getResources().getString(R.string.at_least_five));
                                    return;
                                }
                                removeItemFromAll(index);
                                appManager = "delete";
                            } else {
                                if(showAppList.size() >= 14){
                                    Utils.showDefaultToast(context.getResources().getString(R.string.at_most_fourteen));
                                    return;
                                }
                                addItemFromAll(position);
                                appManager = "add";
                            }
                            tvNum.setText(showAppList.size() + "/14");
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("allapp_app", new BehaviorPingBackInfo().setS2_1(appInfo.keyword).setApp_manage(appManager));
                        }
                    } else {
                        PushAppOnClickListener.jumpPage(context, appInfo);
                    }
                }
            });
        }
        // The edit and cancel buttons are handled by this adapter's onClick, and the listeners are
        // set again on every bind.
        tvEdit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    private void startEditMode(RecyclerView recyclerView, boolean tag) {
        // isEdit is set first so rows bound later match. The loop then updates only the child
        // views currently attached.
        isEdit = tag;
        int childCount = recyclerView.getChildCount();
        for(int i = 0; i < childCount; i++){
            View view = recyclerView.getChildAt(i);
            // findViewById returns null for rows whose layout lacks that view, so each lookup is
            // checked before use.
            ImageView ivEdit = (ImageView) view.findViewById(R.id.ivEdit);
            if (ivEdit != null) {
                if (isEdit) {
                    ivEdit.setVisibility(View.VISIBLE);
                } else {
                    ivEdit.setVisibility(View.GONE);
                }
            }
            RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.rootView);
            if (rootView != null) {
                if (isEdit) {
                    rootView.setBackgroundResource(R.drawable.edit_app_selector);
                } else {
                    rootView.setBackgroundResource(R.drawable.unedit_app_selector);
                }
            }
            RelativeLayout labelView = (RelativeLayout) view.findViewById(R.id.labelView);
            if (labelView != null) {
                if (isEdit) {
                    labelView.setVisibility(View.GONE);
                } else {
                    labelView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private synchronized void removeItemFromMy(int position) {
        // position is an adapter position, and the chosen-list index is one less. Rows from there
        // to the end are marked changed so their positions and catalog badges refresh.
        showAppList.remove(position - 1);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    private synchronized void removeItemFromAll(int index) {
        // index is a chosen-list index, and its adapter row is index + 1.
        showAppList.remove(index);
        notifyItemRemoved(index + 1);
        notifyItemRangeChanged(index + 1, getItemCount());
    }

    private synchronized void addItemFromAll(int position) {
        // position must be a catalog row. The index is computed before the add, using the old
        // chosen count.
        int startPosition = position - showAppList.size() - 2;
        AppDetailInfo appInfo = allAppList.get(startPosition);
        showAppList.add(appInfo);
        // After the append, the new row's adapter position equals the new size. For example, going
        // from 6 to 7 chosen apps inserts row 7 just before the all-apps title.
        notifyItemInserted(showAppList.size());
        notifyItemRangeChanged(showAppList.size(), getItemCount());
    }

    public synchronized boolean isFastClick(){
        long time = System.currentTimeMillis();
        // Taps within 500 ms of the last accepted tap are ignored. A rejected tap does not move
        // lastClickTime, so a stream of rapid taps still lets one through every 500 ms.
        if(time - lastClickTime < 500){
            return true;
        }else{
            lastClickTime = time;
            return false;
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Both positions must be chosen-app rows, and one is subtracted for the header. A move
        // from 1 to 3 removes index 0 and reinserts it at index 2.
        AppDetailInfo appInfo = showAppList.get(fromPosition - 1);
        showAppList.remove(fromPosition - 1);
        showAppList.add(toPosition - 1, appInfo);
        notifyItemMoved(fromPosition, toPosition);
    }

}
