package org.velreren.video.module.plugincenter.exbean.state;

public interface IPluginState {
}
