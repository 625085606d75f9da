package report;

/**
 * The kinds of APM report, each sent under its own event id.
 */
public enum ReportType {
    CRASH_NATIVE("apm_crash_native"),
    ANR("apm_anr");

    private final String eventId;

    ReportType(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
