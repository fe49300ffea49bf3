package org.velreren.android.coreplayer.bigcore.update;

public interface IDLFileVerifier {
}
