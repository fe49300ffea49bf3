package com.velreren.hcdndownloader;

public interface ICubeCheckQSVCallBack {
}
