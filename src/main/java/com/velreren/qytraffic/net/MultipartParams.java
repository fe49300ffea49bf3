/*
 * Collects named multipart parts (plain strings, files and input streams) and writes them onto an
 * HttpRequest when apply is called. Each put wraps the value with its content type and file name;
 * strings get neither. Keys are unique, so a repeated key replaces the earlier part. apply walks
 * the map and calls request.part once per entry, choosing the overload by the value's runtime
 * type.
 */
package com.velreren.qytraffic.net;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class MultipartParams {

    public static final String CONTENT_TYPE_OCTET = "application/octet-stream";
    
    /**
     * HashMap iteration order is not insertion order, so parts may be written in any order.
     */
    Map<String, ValueWrapper> mObjectMap = new HashMap<String, ValueWrapper>();

    public MultipartParams() {
        
    }
    
    public void put(String key, String value) {
        mObjectMap.put(key, new ValueWrapper(value, null, null));
    }
    
    public void put(String key, File file) {
        // The file must not be null, because its own name becomes the part's file name.
        mObjectMap.put(key, new ValueWrapper(file, CONTENT_TYPE_OCTET, file.getName()));
    }
    
    public void put(String key, String fileName, File file) {
        mObjectMap.put(key, new ValueWrapper(file, CONTENT_TYPE_OCTET, fileName));
    }
    
    public void put(String key, InputStream inputStream) {
        mObjectMap.put(key, new ValueWrapper(inputStream, CONTENT_TYPE_OCTET, null));
    }
    
    public void apply(HttpRequest request) {
        if (mObjectMap == null) {
            return;
        }
        Set<Entry<String, ValueWrapper>> entrySet = mObjectMap.entrySet();
        for (Entry<String, ValueWrapper> entry : entrySet) {
            String key = entry.getKey();
            ValueWrapper wrapper = entry.getValue();
            // A null value matches none of the instanceof tests, so put(key, (String) null) adds
            // no part.
            if (wrapper.mObject instanceof String) {
                String value = (String) wrapper.mObject;
                request.part(key, wrapper.mFileName, wrapper.mContentType, value);
            }
            else if (wrapper.mObject instanceof File) {
                File value = ((File) wrapper.mObject);
                request.part(key, wrapper.mFileName, wrapper.mContentType, value);
            }
            else if (wrapper.mObject instanceof InputStream) {
                InputStream value = ((InputStream) wrapper.mObject);
                request.part(key, wrapper.mFileName, wrapper.mContentType, value);
            }
        }
    }
    
    private static class ValueWrapper {
        
        Object mObject;
        String mContentType;
        String mFileName;
        
        public ValueWrapper(Object obj, String contentType, String fileName) {
            mObject = obj;
            mContentType = contentType;
            mFileName = fileName;
        }
        
    }
}
