/*
 * Callback contract that delivers a clicked view together with its MineFuncItemModel.
 */
package module.setting.listener;

import android.view.View;

import module.home.model.MineFuncItemModel;

public interface IItemClick {
    void onClick(View view, MineFuncItemModel data);
}
