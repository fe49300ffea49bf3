package org.velreren.android.coreplayer.bigcore.update;

public class UseConstants {
}
