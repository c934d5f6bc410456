package space.zoommax;

import com.sun.net.httpserver.HttpHandler;

/**
 * The old front on the server that {@link SimpleServer#start(Class)} runs, kept for
 * {@link EndPoint#add()} and {@link EndPoint#remove()}.
 */
@Deprecated
public class Server {
    /**
     * Serves {@code handler} at {@code path} as given.
     */
    public static void endPoint(String path, HttpHandler handler) {
        SimpleServer.server.createContext(path, handler);
    }

    /**
     * Stops serving the context {@code "/" + endPointName}.
     */
    public static void remEndPoint(String endPointName) {
        SimpleServer.server.removeContext("/" + endPointName);
    }
}
