/*
 * Read-only holder for the story settings returned by storyInfoGet. It has no setters or
 * constructor, so its fields are set only reflectively, and any that are absent stay null.
 */
package brarerix.miai.com.jjboomsky_story.common;

import java.util.List;

public class StoryInfo {

    private String view_name;
    private String author;
    private String launch_url;
    private String cover_url;
    private String content_url;
    private String desc;
    private String apk_url;
    private List<String> atlas;
    private List<AdContent> ad_contents;
    /**
     * Defaults to false, so the activities show no ad dialog unless the data sets this field.
     */
    private boolean show_ad;

    public String getView_name() {
        return view_name;
    }

    public String getAuthor() {
        return author;
    }

    public String getLaunch_url() {
        return launch_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getApk_url() {
        return apk_url;
    }

    public List<String> getAtlas() {
        return atlas;
    }

    public List<AdContent> getAd_contents() {
        return ad_contents;
    }

    public boolean isShow_ad() {
        return show_ad;
    }
}
