// Replacement for the base library's org.velreren.basecore.imageloader.Resource (the library is not
// available): one decoded image (a Bitmap or a GifDrawable) as the memory cache keeps it.
package org.velreren.basecore.imageloader;

public class Resource<T> {

    private T resource;

    public T getResource() {
        return resource;
    }

    public void setResource(T resource) {
        this.resource = resource;
    }
}
