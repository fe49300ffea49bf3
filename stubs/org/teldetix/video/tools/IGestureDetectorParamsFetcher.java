package org.teldetix.video.tools;

public interface IGestureDetectorParamsFetcher {
}
