/*
 * JSON message model: a type plus nested address and port fields.
 */
package com.landerel.audiophonetest.msg;

public class QimoInfo {
	public String type;
	public String control;
	public Value value = new Value();

	public class Value {
		public String ip;
		public int AudioDataPort;
		public int TimingPort;
		public int ControlPort;
	}
}
