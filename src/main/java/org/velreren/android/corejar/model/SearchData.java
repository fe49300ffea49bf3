/*
 * Mutable record of four search-result strings, each starting empty so its getter returns ""
 * rather than null until a setter stores null; setters copy the argument in without checks.
 */
package org.velreren.android.corejar.model;

public class SearchData {
	private String siteId = "";
	private String docid = "";
	private String album = "";
	private String episodePath = "";
	
	public String getSiteId() {
		return siteId;
	}
	public void setSiteId(String site) {
		this.siteId = site;
	}
	public String getDocid() {
		return docid;
	}
	public void setDocid(String docid) {
		this.docid = docid;
	}
	public String getAlbum() {
		return album;
	}
	public void setAlbum(String album) {
		this.album = album;
	}
	public String getEpisodePath() {
		return episodePath;
	}
	public void setEpisodePath(String episodePath) {
		this.episodePath = episodePath;
	}
}
