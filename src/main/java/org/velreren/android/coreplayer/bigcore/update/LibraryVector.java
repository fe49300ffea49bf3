/*
 * Gathers the unique keys of library holders and tracks whether every added holder was validated;
 * isValidate is true only when at least one key is held and no invalid holder was added since the
 * flag was last set.
 */
package org.velreren.android.coreplayer.bigcore.update;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.velreren.basecore.utils.StringUtils;

public class LibraryVector {
    Set<String> mLibrarys = new HashSet<>(8);
    String mKernelId = "";
    private boolean mAllValidate = true;
    public LibraryVector() {
    }

    public LibraryVector(List<LibsVerManager.LibraryObjectHolder> objects) {
        if (!StringUtils.isEmpty(objects)) {
            for (LibsVerManager.LibraryObjectHolder holder : objects) {
                addLib(holder);
            }
        }
    }


    public void addLib(LibsVerManager.LibraryObjectHolder holder) {
        if (holder == null || holder.mLib == null) {
            return;
        }
        String identify = holder.mLib.generateUniqueKey();
        // Holders whose libraries share a key count once, since the set ignores duplicates.
        mLibrarys.add(identify);

        if (holder == null || !holder.mIsValidate) {
            mAllValidate = false;
        }
    }

    /**
     * Only the keys are cleared; mAllValidate keeps its value, so updateValidate(true) is needed
     * to reset it.
     */
    public void clear() {
        mLibrarys.clear();
    }

    public boolean isValidate() {
        return mAllValidate && !mLibrarys.isEmpty();
    }

    public void updateValidate(boolean validate) {
        this.mAllValidate = validate;
    }
}
