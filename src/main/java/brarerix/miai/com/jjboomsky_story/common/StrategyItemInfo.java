/*
 * Plain holder for one strategy row: its text, its time and the address it opens. The time is kept
 * as a string, and StrategyAdapter shows it unchanged. Every field is null until set.
 */
package brarerix.miai.com.jjboomsky_story.common;

/**
 * One strategy row: title, date and the address it opens.
 */
public class StrategyItemInfo {

    private String content;
    private String time;
    private String adUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
