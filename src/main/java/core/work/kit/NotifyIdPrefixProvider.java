package core.work.kit;

/**
 * The prefix of the ids of the local notifications that scenarios build.
 */
public class NotifyIdPrefixProvider {

    private static final NotifyIdPrefixProvider INSTANCE = new NotifyIdPrefixProvider();

    public static NotifyIdPrefixProvider getInstance() {
        return INSTANCE;
    }

    public String getIdPrefix() {
        return "ln_";
    }
}
