/*
 * Mutable holder for one ranking entry; the constructor starts the strings empty rather than null
 * and the numbers at zero.
 */
package jp.caldelix.touchnumbersinorderpro.settings;

public class RankingBean {

    public int no;
    public String datetime;
    public String username;
    public String timestring;
    public int timeint;
    
    public RankingBean() {
        no = 0;
        datetime = "";
        username = "";
        timestring = "";
        timeint = 0;
    }
}
