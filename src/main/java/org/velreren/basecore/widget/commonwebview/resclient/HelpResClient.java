/*
 * Supplies ResOverrideClient with local help-page assets. It whitelists two help hosts, lists the
 * files in the h5help subfolder of a given directory, sorts them by extension, and serves each
 * requested name as a file stream. The constructor must set filePath before calling init, because
 * init calls initCustomFileSet, which reads that path.
 */
package org.velreren.basecore.widget.commonwebview.resclient;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

public class HelpResClient extends ResOverrideClient{
    private String filePath;

    public HelpResClient(Context context, String filePath){
        this.filePath = filePath;
        init();
    }

    @Override
    protected void initCustomWhiteList() {
        domainSet.add("static-help.app.example");
        domainSet.add("cserver.app.example");
    }

    @Override
    protected void initCustomFileSet() {
        try{
            // list() returns null when the folder is missing or unreadable, so the sets stay empty
            // and no request is overridden.
            String[] fileNames = new File(filePath + "/h5help").list();
            if (fileNames != null) {
                for(int i = 0; i < fileNames.length; i++){
                    String fileName = fileNames[i];
                    // Only the bare file name is stored, because the base class matches it against
                    // the last path segment of the request URL.
                    if(fileName.endsWith(".js")){
                        jsFileSet.add(fileName);
                    } else if(fileName.endsWith(".css")){
                        cssFileSet.add(fileName);
                    } else if(fileName.endsWith(".html")){
                        htmlFileSet.add(fileName);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void initCustomWebResourceResponse(){
        response.setEncoding("UTF-8");
        HashMap<String, String> responseHeaders = new HashMap<String, String>();
        responseHeaders.put("Access-Control-Allow-Origin", "*");
        // Headers are attached only on API 21 and later, where setResponseHeaders exists; the
        // wildcard origin header lets pages on other origins read the served files.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            response.setResponseHeaders(responseHeaders);
        }
    }

    @Override
    public InputStream getInputStream(String fileName) throws Exception {
        return new FileInputStream(new File(filePath + "/h5help/" + fileName));
    }
}
