/*
 * Runs one Request on a pool thread and delivers its outcome on the main thread. run builds the
 * connection, reads the status, and receives the body for statuses below 300; every callback is
 * then posted to a main-looper Handler. Each posted callback checks the canceled flag when it
 * runs, so cancel suppresses results not yet delivered even if the network work has finished.
 */
package com.velreren.qytraffic.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class SimpleHttpHandler implements Runnable {
    private static Handler sUIHandler = new Handler(Looper.getMainLooper());

    Future mFuture;
    Request mRequest;
    private boolean canceled;
    public SimpleHttpHandler(Request request) {
        mRequest = request;
    }
    
    /**
     * Must follow submit, which sets mFuture. Setting the flag is what blocks callbacks that were
     * already posted but have not yet run.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        mFuture.cancel(mayInterruptIfRunning);
        canceled = true;
    }
    
    public boolean isCanceled() {
        return canceled;
    }
    
    private void onSuccess() {
        if (isCanceled()) {
            return;
        }
        mRequest.notifySuccess();
    }

    private void onFailure(Throwable throwable, int errorCode, String response) {
        if (isCanceled()) {
            return;
        }
        mRequest.notifyFailed(throwable, errorCode, response);
    }
    
    private void onProgress(long current, long total) {
        if (isCanceled()) {
            return;
        }
        mRequest.notifyProgress(current, total);
    }
    
    void submit(ExecutorService propExecutorService) {
        mFuture = propExecutorService.submit(this);
    }
    
    @Override
    public void run() {
        HttpRequest request = null;
        boolean isSuccess = false;
        Throwable throwable = null;
        if (mRequest == null) {
            // A missing request is reported with code -1, and no network work is done.
            sUIHandler.post(new FailureCallback(new NullPointerException(), -1, "Local Fail: mRequest is Null"));
            return;
        }
        // -1: building the request failed, -2: reading the response code failed, -3: receiving the body failed
        int errorCode = -1;
        String errorMsg = null;
        try {
            request = mRequest.makeHttpRequest();
            // Set before code() so that a failure while reading the status reports -2, while a
            // failure in makeHttpRequest keeps -1.
            errorCode = -2;
            errorCode = request.code();
            // Any status below 300 counts as success, for example 200 or 206. For a 404, errorCode
            // stays 404 and errorMsg holds the status message.
            if (errorCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                // Progress events are posted to the main thread one by one, and each is checked
                // against cancel when it runs.
                request.progress(new HttpRequest.UploadProgress() {
                    @Override
                    public void onUpload(long uploaded, long total) {
                        sUIHandler.post(new ProgressCallback(uploaded, total));
                    }
                });
                errorCode = -3;
                mRequest.receive(request);
                isSuccess = true;
            }
            else {
                errorMsg = request.message();
                throwable = new HttpRequest.HttpRequestException(new IOException(errorMsg));
            }
        } catch (HttpRequest.HttpRequestException e) {
            // errorCode keeps the stage marker or status it held when the exception was thrown.
            throwable = e;
            errorMsg = throwable.getMessage();
        }
        // Disconnect happens before any callback is posted, so receive has already stored the
        // result in mTarget.
        if (request != null) {
            request.disconnect(); //TODO HttpRequest的disconnect一定能保证把Socket关掉么？ 
        }
        if (isSuccess) {
            sUIHandler.post(new SuccessCallback());
        }
        else {
            sUIHandler.post(new FailureCallback(throwable, errorCode, errorMsg));
        }
    }
    
    private class FailureCallback implements Runnable {
        Throwable throwable;
        int errorCode;
        String response;
        
        public FailureCallback(Throwable throwable, int errorCode, String errorMsg) {
            this.throwable = throwable;
            this.errorCode = errorCode;
            this.response = errorMsg;
        }
        
        @Override
        public void run() {
            onFailure(throwable, errorCode, response);
        }
        
    }
    
    private class SuccessCallback implements Runnable {
        @Override
        public void run() {
            onSuccess();
        }
    }
    
    
    private class ProgressCallback implements Runnable {
        
        long current;
        long total;
        
        public ProgressCallback(long current, long total) {
            this.current = current;
            this.total = total;
        }
        
        @Override
        public void run() {
            onProgress(current, total);
        }
    }
}
