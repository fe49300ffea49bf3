package com.velreren.hcdndownloader;

public interface IHCDNDownloaderTaskCallBack {
}
