/*
 * Plain holder for one article row: an image id, a title, a summary and the address it opens. It
 * is filled through setters and read by the list that shows it. Until set, imgId is 0 and the
 * strings are null.
 */
package brarerix.miai.com.jjboomsky_story.common;

/**
 * One article row: image, title, summary and the address it opens.
 */
public class HybirdItemInfo {

    private int imgId;
    private String title;
    private String content;
    private String adUrl;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
