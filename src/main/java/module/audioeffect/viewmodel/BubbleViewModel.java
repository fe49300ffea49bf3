/*
 * Data-binding model for a bubble showing text plus a function label and icon. Each setter stores
 * its value and calls notifyPropertyChanged with a fixed property id, so views bound to the
 * matching @Bindable getter refresh. The constructor sets all three values without notifying.
 */
package module.audioeffect.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class BubbleViewModel extends BaseObservable {


    private String bubbleText;
    private String funcText;
    private Drawable funcDrawable;

    public BubbleViewModel(String bubbleText, String funcText, Drawable funcDrawable) {
        this.bubbleText = bubbleText;
        this.funcText = funcText;
        this.funcDrawable = funcDrawable;
    }

    public void setBubbleText(String bubbleText) {
        this.bubbleText = bubbleText;
        // This id has to match the one generated for getBubbleText, or bound views will not
        // refresh.
        notifyPropertyChanged(18);
    }

    public void setFuncText(String funcText) {
        this.funcText = funcText;
        notifyPropertyChanged(9);
    }

    public void setFuncDrawable(Drawable funcDrawable) {
        this.funcDrawable = funcDrawable;
        notifyPropertyChanged(19);
    }

    @Bindable
    public String getBubbleText() {
        return bubbleText;
    }

    @Bindable
    public String getFuncText() {
        return funcText;
    }

    @Bindable
    public Drawable getFuncDrawable() {
        return funcDrawable;
    }


}
