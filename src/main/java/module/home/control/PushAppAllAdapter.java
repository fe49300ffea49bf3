/*
 * Feeds a RecyclerView that lists every app, where the list mixes String section titles, app items
 * and one trailing null that becomes a tall blank footer. The constructor copies the caller's list
 * and appends that null. getItemViewType maps each entry to one of three layouts, and binding
 * fills in titles, icons, edit marks and labels according to the static editing flag on the
 * hosting AllAppActivity. Tapping an app row either opens it through
 * PushAppOnClickListener.jumpPage or, while editing, adds it to or removes it from the user's own
 * apps through the activity. getTitlePosition and getCurrentTitle convert between section titles
 * and positions, and updateData waits until the list is idle before refreshing.
 */
package module.home.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.home.activity.AllAppActivity;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import tv.landerel.androidphone.R;

public class PushAppAllAdapter  extends RecyclerView.Adapter<MyViewHolder>  {

    private Context context;

    private LayoutInflater inflater;

    private RecyclerView recyclerView;

    /**
     * Each entry is a String title, a PushAppInfo.AppItemInfo app, or null. The last entry is
     * always the null footer appended in the constructor, and nothing else changes the list after
     * construction.
     */
    private volatile List<Object> allAppData;

    private AllAppActivity activity;

    /**
     * The icon width and height in pixels, converted from 45dp and passed with every icon load.
     */
    private int cellLength;
    /**
     * The footer row's height: the screen height minus 180dp, set on the TYPE_THREE row when it is
     * bound.
     */
    private int bottomHeight;

    /**
     * TYPE_ONE is a section title, TYPE_TWO is an app and TYPE_THREE is the null footer.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;


    public PushAppAllAdapter(Context context, List<Object> list,RecyclerView recyclerView) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The cast means the adapter can only be built with an AllAppActivity as its context; any
        // other Context throws ClassCastException here.
        activity = (AllAppActivity)context;
        allAppData = new ArrayList<>();
        // Entries are copied into a new list so that appending the footer null below leaves the
        // caller's list untouched.
        allAppData.addAll(list);
        allAppData.add(null);
        this.recyclerView = recyclerView;

        cellLength = Utils.dip2px(45f);

        bottomHeight = Utils.getScreenHeight() - Utils.dip2px(180f);
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is neither a String nor null counts as an app, and it is cast to
        // AppItemInfo when it is bound or tapped.
        Object object = allAppData.get(position);
        if(object instanceof String) {
            return TYPE_ONE;
        }else if(object==null){
            return TYPE_THREE;
        }
        return TYPE_TWO;
    }


    public void updateData()
    {
        notifyData();
    }

    @Override
    public int getItemCount() {
        return allAppData.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int info) {
        View view;
        if(info==TYPE_ONE){
            view =  inflater.inflate(R.layout.view_item_app_05, parent, false) ;
        }else if(info==TYPE_THREE){
            view = inflater.inflate(R.layout.view_item_app_06, parent, false) ;
        }else {
            view = inflater.inflate(R.layout.view_item_app_04, parent, false) ;
        }

        MyViewHolder holder = new MyViewHolder(view);
        holder.setType(info);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Title and footer holders never get a click listener. RecyclerView only reuses a holder
        // for the same view type, so they never inherit one from an app row.
        onBindView(holder, position);

        onBindAction(holder, position);
    }


    private void onBindAction(final MyViewHolder holder, final int position)
    {
        switch (holder.getType()) {

            case TYPE_ONE:

                break;
            case TYPE_TWO:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Utils.isFastClick()) return;

                        // The position captured when the row was bound is used to look up the
                        // entry at the time of the click.
                        PushAppInfo.AppItemInfo data = (PushAppInfo.AppItemInfo)allAppData.get(position);

                        // A value of "0" marks an app as offline. It gets a gray icon when bound,
                        // and tapping it only shows this toast.
                        if("0".equals(data.value)) {
                            Utils.showDefaultToast(context.getResources().getString(R.string.the_app_offline));
                            return;
                        }

                        // In edit mode, removal is refused while isLessThan5 reports true and
                        // adding is refused while isMoreThan14 does. After a change, setMyAppNum
                        // updates the count and a ping-back records the app code with "delete" or
                        // "add".
                        if(AllAppActivity.isEditing) {
                            String edit = "";
                            if(activity.isInMyApp(data)) {
                                edit = "delete";
                                if(activity.isLessThan5()) {
                                    Utils.showDefaultToast(context.getResources().getString(R.string.at_least_five));
                                    return;
                                }
                                activity.removeFromMyApp(data);
                            } else {
                                edit = "add";
                                if(activity.isMoreThan14()) {
                                    Utils.showDefaultToast(context.getResources().getString(R.string.at_most_fourteen));
                                    return;
                                }
                                activity.addToMyApp(data);
                            }
                            activity.setMyAppNum();

                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("allapp_app"
                                    ,new BehaviorPingBackInfo().setS2_1(data.code).setApp_manage(edit));
                        } else {
                            PushAppOnClickListener.jumpPage(context, data);
                        }
                    }
                });
                break;
            case TYPE_THREE:

                break;
        }
    }

    
    private void onBindView(final MyViewHolder holder, final int position) {

        int type = holder.getType();
        if(type==TYPE_THREE){
            // The footer binds nothing except its height, and it returns before the null entry is
            // read.
            holder.itemView.getLayoutParams().height = bottomHeight;
            return;

        }
        if(position >= allAppData.size() || allAppData.get(position)==null) return;

        switch (type) {

            case TYPE_ONE:
                holder.setText(R.id.tvName, (String) allAppData.get(position));
                break;
            case TYPE_TWO:
                PushAppInfo.AppItemInfo data = (PushAppInfo.AppItemInfo)allAppData.get(position);
                // Rows whose extra is null are left as they are, with no name, icon or marks set.
                if(data.extra == null)
                    return;
                holder.setText(R.id.tvName, data.extra.name);

                if("0".equals(data.value)) {
                    holder.setGrayImage(R.id.ivLogo, data.extra.icon, cellLength, cellLength);
                } else {
                    holder.setImageURI(R.id.ivLogo, data.extra.icon, cellLength, cellLength);
                }

                // 我的应用的标记
                if(((AllAppActivity)context).isInMyApp(data)) {
                    // The mark is chosen on every bind from the activity's current set, so a
                    // recycled row never keeps another app's mark.
                    holder.setImageResource(R.id.ivEdit, R.drawable.minus_gray);
                } else {
                    holder.setImageResource(R.id.ivEdit,R.drawable.add_green);
                }

                // Edit mode shows the add or remove mark and hides the label area. Otherwise the
                // mark is hidden, the label area is shown, and the label image is shown only when
                // allLabelPath is non-empty; if it is empty the image is set to gone.
                if(AllAppActivity.isEditing) {
                    holder.itemView.setBackgroundResource(R.drawable.edit_app_selector);
                    holder.setVisible(R.id.ivEdit);
                    holder.setInvisible(R.id.labelView);
                    
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.unedit_app_selector);
                    holder.setInvisible(R.id.ivEdit);
                    holder.setVisible(R.id.labelView);
                    if (!Utils.isEmptyOrNull(data.extra.allLabelPath)) {
                        holder.setVisible(R.id.ivLabel);
                        holder.setImageURI(R.id.ivLabel, data.extra.allLabelPath, 0, 0);
                    } else {
                        holder.setGone(R.id.ivLabel);
                    }
                }
                break;
            case TYPE_THREE:
                break;
            default:
                break;
        }
    }
    
    
    /**
     * Returns the index of the first String entry equal to title, or -1 when title is null or no
     * title matches. For the list ["Video", appA, appB, "Music", appC, null], "Music" gives 3.
     * indexOf finds that same index because the loop stops at the first match.
     */
    public int getTitlePosition(String title){
        int position = -1;
        if(title==null){
            return position;
        }

        for(Object item : allAppData){
            if(!(item instanceof String)){
                continue;
            }
            if(title.equals(item)){
                position = allAppData.indexOf(item);
                break;
            }
        }

        return position;
    }


    /**
     * Position 0 gives "", a title position gives its text, and any other position, or one at or
     * past the end, gives null. With the example list above, 0 gives "", 3 gives "Music" and 4
     * gives null.
     */
    public String getCurrentTitle(int position){
        if(allAppData!=null && allAppData.size() > position ){
            if(position==0){
                return "";
            }
            int viewType = getItemViewType(position);
            if(viewType == TYPE_ONE){
                return (String)allAppData.get(position);
            }
        }
        return null;
    }

    
    /**
     * RecyclerView throws if notifyDataSetChanged is called during layout. So while layout is
     * running or the list is scrolling, this method reposts itself every 60 ms until the list is
     * idle. A null recyclerView skips the refresh entirely.
     */
    private void notifyData(){
        if(recyclerView==null){
            return;
        }
        
        int state = recyclerView.getScrollState();
        if(recyclerView.isComputingLayout() || state!=RecyclerView.SCROLL_STATE_IDLE){
            recyclerView.postDelayed(new Runnable(){
                @Override
                public void run(){
                    notifyData();
                }
            },60);
        }else{
            notifyDataSetChanged();
        }
    }
    
    
    
}
