package org.teldetix.video.facede;

public interface IQYApp {
}
