// Stand-in for the plug-in framework, which loads no plug-in here (none is installed): finds resource ids by name in one
// package's resources, and styleables in that package's R class.
package org.velreren.pluginlibrary.utils;

import android.content.res.Resources;

public class ResourcesToolForPlugin {
    private final Resources mResources;
    private final String mPackageName;
    private final ClassLoader mClassLoader;
    private final boolean mFromRClass;

    // fromRClass: look ids up in the package's R class rather than by name in the resources.
    public ResourcesToolForPlugin(Resources resources, String packageName, ClassLoader classLoader, boolean fromRClass) {
        mResources = resources;
        mPackageName = packageName;
        mClassLoader = classLoader;
        mFromRClass = fromRClass;
    }

    public int getResourceIdForString(String name) {
        return getResourceId(name, "string");
    }

    public int getResourceIdForID(String name) {
        return getResourceId(name, "id");
    }

    public int getResourceForStyleable(String name) {
        Object value = getRField("styleable", name);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public int[] getResourceForStyleables(String name) {
        Object value = getRField("styleable", name);
        return value instanceof int[] ? (int[]) value : null;
    }

    // 0 when the package has no such resource.
    private int getResourceId(String name, String type) {
        if (mFromRClass) {
            Object value = getRField(type, name);
            return value instanceof Integer ? (Integer) value : 0;
        }
        return mResources.getIdentifier(name, type, mPackageName);
    }

    private Object getRField(String type, String name) {
        try {
            Class<?> rClass = Class.forName(mPackageName + ".R$" + type, true, mClassLoader);
            return rClass.getField(name).get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
