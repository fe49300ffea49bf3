// Stand-in for the crash-reporting SDK: it records and sends nothing. what is known about past crashes; nothing is recorded, so it is empty.
package com.qualafen.crashreporter.core;

public class CrashInfo {
}
