package org.velreren.android.coreplayer.utils;

public class AndroidInfos {
}
