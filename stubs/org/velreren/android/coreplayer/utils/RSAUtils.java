package org.velreren.android.coreplayer.utils;

public class RSAUtils {
}
