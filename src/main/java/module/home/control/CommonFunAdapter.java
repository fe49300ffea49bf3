/*
 * Shows a list of shortcut entries, one per drawable id, and turns a tap on each entry into the
 * screen for that id. Callers pass two parallel lists to updateDatas: icon ids and titles with
 * matching indexes. The row count comes from the icon list alone, so the title list must be at
 * least as long. The icon id is both the image drawn and the key for the click switch, so a new
 * entry needs its drawable id in the list and a case in the switch.
 */
package module.home.control;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import common.interfaces.IClosable;
import common.manager.ConfigHomeManager;
import common.utils.tool.Constants;
import common.utils.tool.Utils;

import java.util.List;

import module.ai.activity.AISettingActivity;
import module.config.activity.ConfigHotStartActivity;
import module.home.activity.VideoPlayActivity;
import module.ota.UpdateOTAControl;
import module.pingback.PingBackManager;
import module.setting.activity.CheckUpdateActivity;
import module.setting.activity.QuickControlCourseActivity;
import module.setting.activity.ServiceHelpActivity;
import module.web.activity.ForumActivity;

import tv.landerel.androidphone.R;

public class CommonFunAdapter extends RecyclerView.Adapter<MyViewHolder> implements IClosable {
    private Context context;
    private LayoutInflater inflate;
    /**
     * Drawable ids. This is null until updateDatas runs, and getItemCount reports that as zero
     * rows.
     */
    private List<Integer> icons;
    private List<String> titles;

    public CommonFunAdapter(Context context) {
        this.context = context;
        this.inflate = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the row position, so a row's id changes whenever the lists are reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        return (icons == null) ? 0 : icons.size();
    }

    public void updateDatas(List<Integer> icons, List<String> titles) {
        // The passed lists are stored by reference, not copied, so releaseData later clears the
        // caller's lists as well.
        this.icons = icons;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.view_item_landerel_03, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        initViewHolderView(holder, position);
    }

    private void initViewHolderView(MyViewHolder holder, int position) {
        // id is final because the click listener below captures it. The tap is resolved later from
        // this value, not from the position.
        final int id = icons.get(position);
        String title = titles.get(position);
        holder.setImageResource(R.id.ivLogo, id);
        holder.setText(R.id.tvTitle, title);
        // Only the ic_voice entry shows the ivTip marker. Calling setGone on every other row also
        // clears a marker left on a recycled holder.
        if (id == R.drawable.ic_voice) {
            holder.setVisible(R.id.ivTip);
        } else {
            holder.setGone(R.id.ivTip);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids with no case here do nothing on tap.
                switch (id) {
                    case R.drawable.ic_quick_control:
                        context.startActivity(new Intent(context, QuickControlCourseActivity.class));
                        break;

                    case R.drawable.ic_bug_landerel:
                        Intent intent = new Intent(context, ForumActivity.class);
                        // The forum screen gets its address in the forumUrl extra, read from
                        // ConfigHomeManager at tap time.
                        intent.putExtra("forumUrl", ConfigHomeManager.getInstance().getTvgStoreUrl());
                        context.startActivity(intent);
                        break;

                    case R.drawable.ic_hot_spot:
                        // Without a SIM card only a toast is shown. Otherwise the shared
                        // Constants.CONFIG_KIND is set to 1 before the activity starts.
                        if (!Utils.hasSimCard()) {
                            Utils.showDefaultToast(context.getResources().getString(R.string.toast_01));
                        } else {
                            Constants.CONFIG_KIND = 1;
                            context.startActivity(new Intent(context, ConfigHotStartActivity.class));
                        }
                        break;

                    // The plain and dotted update icons lead to the same check. With no network,
                    // the break inside the if skips both the launch and the pingback.
                    case R.drawable.ic_check_update:
                    case R.drawable.ic_check_update_dot:
                        if (!Utils.isConnectNetWork()) {
                            Utils.showDefaultToast(context.getResources().getString(R.string.please_check_network));
                            break;
                        }

                        context.startActivity(new Intent(context, CheckUpdateActivity.class));
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("update_set");
                        break;

                    case R.drawable.ic_help:
                        // 帮助
                        context.startActivity(new Intent(context, ServiceHelpActivity.class));
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("help_more");
                        break;

                    case R.drawable.ic_know_landerel:
                        context.startActivity(new Intent(context, VideoPlayActivity.class));
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("guide_my");
                        break;

                    case R.drawable.ic_voice:
                        context.startActivity(new Intent(context, AISettingActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    public void releaseData() {
        // Empties the lists in place instead of dropping them, so getItemCount returns 0
        // afterwards.
        icons.clear();
        titles.clear();
    }
}
