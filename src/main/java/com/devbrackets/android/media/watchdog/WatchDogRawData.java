/*
 * Serializable payload for one cycle report: counters and tracks from the chunk, index and
 * receiver recorders, the programs finished in the period, comma-separated buffer and download
 * speed samples, and whether the source is live. A receiver can fold several payloads into one
 * instance with mergeWatchDogRawData and reset it with clear. A fresh instance has every field
 * non-null, so it merges and prints without extra checks.
 */
package com.devbrackets.android.media.watchdog;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class WatchDogRawData implements Serializable {

    private ArrayList<ProgramInfoRawData> programInfoList = new ArrayList<>();
    private String downloadSpeedTrack="";
    private String bufferTrack="";
    private boolean live=false;
    private ChunkMsgRecorder chunkMsgRecorder =new ChunkMsgRecorder();
    private IndexMsgRecorder indexMsgRecorder =new IndexMsgRecorder();
    private ReceiverRecorder receiverRecorder =new ReceiverRecorder();
    private ErrorEventRecorder errorEventRecorder=new ErrorEventRecorder();

    public String getDownloadSpeedTrack() {
        return downloadSpeedTrack;
    }

    public void setDownloadSpeedTrack(String downloadSpeedTrack) {
        this.downloadSpeedTrack = downloadSpeedTrack;
    }

    public String getBufferTrack() {
        return bufferTrack;
    }

    public void setBufferTrack(String bufferTrack) {
        this.bufferTrack = bufferTrack;
    }

    public ChunkMsgRecorder getChunkMsgRecorder() {
        return chunkMsgRecorder;
    }

    public void setChunkMsgRecorder(ChunkMsgRecorder chunkMsgRecorder) {
        this.chunkMsgRecorder = chunkMsgRecorder;
    }


    public IndexMsgRecorder getIndexMsgRecorder() {
        return indexMsgRecorder;
    }

    public void setIndexMsgRecorder(IndexMsgRecorder indexMsgRecorder) {
        this.indexMsgRecorder = indexMsgRecorder;
    }

    public ReceiverRecorder getReceiverRecorder() {
        return receiverRecorder;
    }

    public void setReceiverRecorder(ReceiverRecorder receiverRecorder) {
        this.receiverRecorder = receiverRecorder;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    /**
     * Adds the other payload's counts and delay tracks into this instance's recorders, then
     * appends its tracks and programs. The whole merge runs in one try, so an exception part way
     * through, such as a null recorder in the other payload, leaves the earlier fields merged and
     * the later ones untouched.
     */
    public void mergeWatchDogRawData(WatchDogRawData watchDogRawData){
        if(watchDogRawData!=null) {
            try {
                chunkMsgRecorder.addChunkSuccessNum(watchDogRawData.getChunkMsgRecorder().getChunkSuccessNum());
                chunkMsgRecorder.adChunkNum(watchDogRawData.getChunkMsgRecorder().getChunkNum());
                chunkMsgRecorder.addChunkDelayTrack(watchDogRawData.getChunkMsgRecorder().getChunkDelayTrack());
                // The chunk recorder receives the payload-level download speed string, not the
                // other chunk recorder's own track.
                chunkMsgRecorder.addDownloadSpeedTrack(watchDogRawData.getDownloadSpeedTrack());
                chunkMsgRecorder.setChunkSource(watchDogRawData.getChunkMsgRecorder().getChunkSource());
                chunkMsgRecorder.mergeProfileSwitchDown(watchDogRawData.getChunkMsgRecorder().getProfileSwitchDown());
                chunkMsgRecorder.mergeProfileSwitchUp(watchDogRawData.getChunkMsgRecorder().getProfileSwitchUp());



                indexMsgRecorder.addIndexDelayTrack(watchDogRawData.getIndexMsgRecorder().getIndexDelayTrack());
                indexMsgRecorder.addIndexNum(watchDogRawData.getIndexMsgRecorder().getIndexNum());
                indexMsgRecorder.addIndexSuccessNum(watchDogRawData.getIndexMsgRecorder().getIndexSuccessNum());



                receiverRecorder.addMediaChangeDelayTrack(watchDogRawData.getReceiverRecorder().getMediaChangeDelayTrack());
                receiverRecorder.addMediaStartError(watchDogRawData.getReceiverRecorder().getMediaStartError());
                receiverRecorder.addSecondsWithNoDataTrack(watchDogRawData.getReceiverRecorder().getSecondsWithNoDataTrack());
                receiverRecorder.addMediaInterruptError(watchDogRawData.getReceiverRecorder().getMediaInterruptError());
                receiverRecorder.mergeProfilePlaySecondsTrackMap(watchDogRawData.getReceiverRecorder().getProfilePlaySecondsTrackMap());
                errorEventRecorder.addErrorEvents(watchDogRawData.getErrorEventRecorder().getPlayerErrorEvents());
                // Each non-empty track is appended with a trailing comma: merging "12,30" and then
                // "5" into an empty track gives "12,30,5,".
                if(!TextUtils.isEmpty(watchDogRawData.getDownloadSpeedTrack())) {
                    downloadSpeedTrack=downloadSpeedTrack+watchDogRawData.getDownloadSpeedTrack()+",";
                }
                if(!TextUtils.isEmpty(watchDogRawData.getBufferTrack())) {
                    bufferTrack=bufferTrack+watchDogRawData.getBufferTrack()+",";
                }
                // Overwritten, not combined, so the last payload merged decides live.
                live=watchDogRawData.isLive();
                if(watchDogRawData.getProgramInfoRawDataArrayList().size()>0){
                    programInfoList.addAll(watchDogRawData.getProgramInfoRawDataArrayList());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public ArrayList<ProgramInfoRawData> getProgramInfoRawDataArrayList() {
        return programInfoList;
    }

    public void setProgramInfoRawDataArrayList(ArrayList<ProgramInfoRawData> programInfoRawDataArrayList) {
        this.programInfoList = programInfoRawDataArrayList;
    }

    /**
     * Counters, programs and tracks are reset in place. The error recorder is replaced with a new
     * instance, so a reference taken from getErrorEventRecorder before clear still holds the old
     * events.
     */
    public void clear(){
        chunkMsgRecorder.clear();
        indexMsgRecorder.clear();
        receiverRecorder.clear();
        programInfoList.clear();
        bufferTrack="";
        downloadSpeedTrack="";
        errorEventRecorder=new ErrorEventRecorder();

    }

    @Override
    public String toString() {
        return "WatchDogRawData{" +
                "chunkMsgRecorder=" + chunkMsgRecorder +
                ", indexMsgRecorder=" + indexMsgRecorder +
                ", receiverRecorder=" + receiverRecorder +
                ", programInfoRawDataArrayList=" + programInfoList +
                ", downloadSpeedTrack='" + downloadSpeedTrack + '\'' +
                ", bufferTrack='" + bufferTrack + '\'' +
                ", isLive=" + live +
                '}';
    }

    public ErrorEventRecorder getErrorEventRecorder() {
        return errorEventRecorder;
    }

    public void setErrorEventRecorder(ErrorEventRecorder errorEventRecorder) {
        this.errorEventRecorder = errorEventRecorder;
    }
}
