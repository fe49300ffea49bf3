package com.velreren.hcdndownloader;

public class InfoCollector {
}
