package app.handlepath.result;

/**
 * The local path of a picked file, as HandlePathCallbacks hands it over.
 */
public class PathResult {
    public final String path;

    public PathResult(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
