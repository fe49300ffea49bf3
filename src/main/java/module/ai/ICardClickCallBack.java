package module.ai;

import com.iqiyi.valrovia.core.player.ItemDetail;

/**
 * Card click callbacks; view holders call same-named methods directly on ValroViaActivity.
 */
public interface ICardClickCallBack {

    void deviceSelectBtnClick();

    void loginClick();

    void onlyHeSwitchToWhole();

    void jumpThirdPart(ItemDetail itemTital);

    void pushBtnClick(ItemDetail itemDetail);
}
