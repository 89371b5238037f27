package brarerix.miai.com.jjboomsky_story.common;

/**
 * One entry of the story's ad_contents. Field names are the response keys, as in StoryInfo.
 */
public class AdContent {

    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
