package obrofen.master.videoringtone.CallerMasterUI;

/** One listed app: its icon address, its name and the link that a tap opens. */
public class CallerAppItem {
    private final String iconUrl;
    private final String name;
    private final String link;

    public CallerAppItem(String iconUrl, String name, String link) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.link = link;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
