/*
 * Holds one banner ad's identifying fields plus a display count that starts at 1 when the object
 * is built, is raised by one through addCnt, or is overwritten by setCnt.
 */
package support.ad;

public class BannerTimeInfo {
    public String pingbackId;
    public String rpage;
    public String docid;
    public int ordernum;
    public boolean auto_ad;

    public int cnt;

    public BannerTimeInfo(String pingbackId, String rpage, String docid, int ordernum, boolean auto_ad) {
        this.pingbackId = pingbackId;
        this.rpage = rpage;
        this.docid = docid;
        this.ordernum = ordernum;
        this.auto_ad = auto_ad;

        cnt = 1; // 默认记录1次
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void addCnt() {
        cnt++;
    }
}
