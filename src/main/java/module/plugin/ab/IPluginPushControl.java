/*
 * Contract for pushing video data into a source handler and reading it back; T is the handler's
 * video info type, and each call is keyed by a Builder or by video id, uuid and source.
 */
package module.plugin.ab;

import java.util.ArrayList;

public interface IPluginPushControl<T> {
    public void initModel(BasePluginDispose.Builder builder);
    public void pushInfo(BasePluginDispose.Builder builder);
    public void pushVideoInfo(T videoInfo,BasePluginDispose.Builder builder);
    public void pushVideoListInfo(ArrayList<T> videoListInfo, BasePluginDispose.Builder builder);
    public T getVideoDetailForVid(String videoId,String uuid,String source);
    public T getResList(BasePluginDispose.Builder  builder);
}
