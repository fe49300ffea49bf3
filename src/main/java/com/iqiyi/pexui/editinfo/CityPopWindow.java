/*
 * Shows a full-screen popup for picking a province and then a city from two RecyclerViews. Both
 * lists read static state in Province and City: the lists, the checked flags and the checked
 * items. check() changes that state on a tap, and the adapters only redraw from it. The confirm
 * button's enabled state follows whether both a province and a city are checked. Confirm and
 * cancel report to the caller's listener and, when the page implements CityBtnInterface, to
 * onCityBtnClick.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.City;
import com.iqiyi.passportsdk.bean.Province;
import com.iqiyi.psdk.exui.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;

public class CityPopWindow extends PopupWindow {
    private TextView tv_cancel;
    private TextView tv_sexy_ok;

    public CityPopWindow(Activity activity, A_BaseUIPage page, final View.OnClickListener listener) {
        super(activity.getLayoutInflater().inflate(R.layout.psdk_city_popup, null),
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable so the popup, not the page behind it, receives touches and the back key.
        setFocusable(true);
        // The page is used only as a CityBtnInterface; a page that does not implement it gets no
        // button callbacks.
        if (page instanceof CityBtnInterface) {
            cityBtnInterface = (CityBtnInterface) page;
        }
        tv_cancel = (TextView) getContentView().findViewById(R.id.tv_cancel);
        tv_sexy_ok = (TextView) getContentView().findViewById(R.id.tv_sexy_ok);
        final RecyclerView rv_prov = (RecyclerView) getContentView().findViewById(R.id.rv_prov);
        final RecyclerView rv_city = (RecyclerView) getContentView().findViewById(R.id.rv_city);
        rv_prov.setLayoutManager(new LinearLayoutManager(activity));
        rv_prov.setAdapter(new RecyclerView.Adapter<CityViewHolder>() {

            @NonNull
            @Override
            public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = View.inflate(activity, R.layout.psdk_item_city, null);
                CityViewHolder cityViewHolder = new CityViewHolder(view);
                cityViewHolder.tv_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked Province comes from the tag set in onBindViewHolder, so each
                        // row must be bound before it can be tapped.
                        Province.check((Province) v.getTag());
                        rv_prov.getAdapter().notifyDataSetChanged();
                        //切换省份时，需要刷新城市列表，否则，切换省份后，之前选择的城市仍会高亮
                        rv_city.getAdapter().notifyDataSetChanged();
                        updateSaveButton(tv_sexy_ok);
                    }
                });
                return cityViewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
                // Indexed by adapter position in Province.sProvinces, the same list whose size
                // getItemCount returns.
                Province province = Province.sProvinces.get(position);
                holder.tv_city.setChecked(province.isChecked);
                holder.tv_city.setText(province.name);
                holder.tv_city.setTag(province);
            }

            @Override
            public int getItemCount() {
                return Province.sProvinces.size();
            }
        });
        //保证当前选择的项能展示在RecyclerView中
        rv_prov.scrollToPosition(Math.max(0,Province.getCheckedPositon() - 1));
        rv_city.setLayoutManager(new LinearLayoutManager(activity));
        rv_city.setAdapter(new RecyclerView.Adapter<CityViewHolder>() {

            @NonNull
            @Override
            public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = View.inflate(activity, R.layout.psdk_item_city, null);
                CityViewHolder cityViewHolder = new CityViewHolder(view);
                cityViewHolder.tv_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        City.check((City) v.getTag());
                        rv_city.getAdapter().notifyDataSetChanged();
                        updateSaveButton(tv_sexy_ok);
                    }
                });
                return cityViewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
                // Cities are read from City.sCurrentCitys on every bind, so the refresh after a
                // province change shows whatever that list holds at that moment.
                City city = City.sCurrentCitys.get(position);
                holder.tv_city.setChecked(city.isChecked);
                holder.tv_city.setText(city.name);
                holder.tv_city.setTag(city);
            }

            @Override
            public int getItemCount() {
                return City.sCurrentCitys.size();
            }
        });
        // Scrolls one row above the checked city so it shows with context; a checked position of 3
        // scrolls to 2, and position 0 stays at 0 because of the max.
        rv_city.scrollToPosition(Math.max(0,City.getCheckedPositon() - 1));

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cityBtnInterface != null) {
                    cityBtnInterface.onCityBtnClick(false);
                }
            }
        });
        // Confirm does not dismiss the popup here; closing it is left to the listener or the
        // CityBtnInterface implementor.
        tv_sexy_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (cityBtnInterface != null) {
                    cityBtnInterface.onCityBtnClick(true);
                }
            }
        });

        // A tap on the root area dismisses without calling onCityBtnClick, unlike cancel.
        getContentView().findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Null when the page passed to the constructor does not implement CityBtnInterface.
     */
    private CityBtnInterface cityBtnInterface;

    public interface CityBtnInterface {
        void onCityBtnClick(boolean isSure);
    }

    /**
     * Enables the button only when both Province.sCheckedProvince and City.sCheckedCity are set; a
     * null button is ignored.
     */
    public void updateSaveButton(TextView save_button) {
        if (save_button == null) {
            return;
        }
        if (Province.sCheckedProvince == null || City.sCheckedCity == null) {
            save_button.setEnabled(false);
        } else {
            save_button.setEnabled(true);
        }
    }

    /**
     * A RadioButton is used so setChecked in onBindViewHolder draws the selected row.
     */
    public static class CityViewHolder extends RecyclerView.ViewHolder {

        public RadioButton tv_city;

        public CityViewHolder(View itemView) {
            super(itemView);
            tv_city = (RadioButton) itemView.findViewById(R.id.tv_city);
        }
    }
}
