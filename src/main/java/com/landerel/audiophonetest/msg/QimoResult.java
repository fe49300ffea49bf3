/*
 * Result message model whose result defaults to the string false.
 */
package com.landerel.audiophonetest.msg;

public class QimoResult {
	public String type = "result";
	public Value value = new Value();
	public static class Value {
		public String result = "false";
		public String landerelIP;
	}
}
