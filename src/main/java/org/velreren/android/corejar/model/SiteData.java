/*
 * Mutable set of per-site values (a script path, an int y, a site id, and the ua and para
 * strings), all starting empty or zero so a new object returns no nulls; setters store whatever
 * they are given.
 */
package org.velreren.android.corejar.model;

public class SiteData {
   
    private String jsPath = "";
    private int y = 0;
	private String siteId = "";
	private String ua = "";
	private String para = "";
	
	public String getJsPath() {
		return jsPath;
	}
	public void setJsPath(String jsPath) {
		this.jsPath = jsPath;
	}

	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public String getSiteId() {
		return siteId;
	}
	public void setSiteId(String site) {
		this.siteId = site;
	}
	public String getUa() {
		return ua;
	}
	public void setUa(String uapath) {
		this.ua = uapath;
	}
	public String getPara() {
		return para;
	}
	public void setPara(String paraPath) {
		this.para = paraPath;
	}
}
