package unnamed;

/**
 * An app event: its type and its data.
 */
public class AppEvent {
    private final String type;
    private final String data;

    public AppEvent(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() { return type; }

    public String getData() { return data; }
}
