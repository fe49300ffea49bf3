/*
 * Pairs a SiteData with a site id, a fromtype string and its int fromtypeForStat, a source number
 * and an append flag, each stored unchanged by its setter. Every field starts at Java's default,
 * so getData and the string getters return null until set. The siteid here is kept apart from
 * SiteData's own siteId, and nothing keeps the two equal.
 */
package org.velreren.android.corejar.model;

public class SitePlayerData {
	private SiteData data;
	private String siteid;
	private String fromtype;
	private int source;
	private int fromtypeForStat;
	private boolean isAppend;
	public SiteData getData() {
		return data;
	}
	public void setData(SiteData data) {
		this.data = data;
	}
	public String getSiteid() {
		return siteid;
	}
	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}
	public String getFromtype() {
		return fromtype;
	}
	public void setFromtype(String fromtype) {
		this.fromtype = fromtype;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public int getFromtypeForStat() {
		return fromtypeForStat;
	}
	public void setFromtypeForStat(int fromtypeForStat) {
		this.fromtypeForStat = fromtypeForStat;
	}
	public boolean isAppend() {
		return isAppend;
	}
	public void setAppend(boolean isAppend) {
		this.isAppend = isAppend;
	}
	
}
