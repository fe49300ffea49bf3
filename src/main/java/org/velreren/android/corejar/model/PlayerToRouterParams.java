/*
 * Serializable request for the router plugin in which only the ACTION survives serialization;
 * taskList, context and obj are transient and read null after deserializing.
 */
package org.velreren.android.corejar.model;

import android.content.Context;

import java.io.Serializable;

import org.velreren.android.corejar.plugin.router.RouterTaskList;

public class PlayerToRouterParams implements Serializable{

	public ACTION action;

	public transient RouterTaskList taskList;
	public transient Context context;
	public transient Object obj;

	public PlayerToRouterParams(){}

	public enum ACTION{
		GetList, AddTask
	}
}
